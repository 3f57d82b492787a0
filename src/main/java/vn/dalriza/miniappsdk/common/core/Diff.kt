package vn.dalriza.miniappsdk.common.core

/**
 * Represents the state of a property that may or may not have changed.
 *
 * This class provides a type-safe way to represent property diffing,
 * indicating whether a property value has been modified or remains unchanged.
 *
 * @param T The type of the property value
 */
open class Diff<out T> {
    /**
     * Indicates that a property has not been changed between two states.
     */
    object Unchanged : Diff<Nothing>()

    /**
     * Indicates that a property has been changed to a new value.
     *
     * @property value The new value of the changed property
     */
    data class Changed<T>(val value: T) : Diff<T>()

    /**
     * Checks whether this diff represents an unchanged state.
     */
    val isUnchanged get() = this is Unchanged

    /**
     * Checks whether this diff represents a changed state.
     */
    val isChanged get() = this is Changed
}
