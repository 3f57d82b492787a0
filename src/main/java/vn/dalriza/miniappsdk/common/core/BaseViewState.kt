package vn.dalriza.miniappsdk.common.core

import kotlin.reflect.full.memberProperties

/**
 * Marker interface for view state classes
 */
interface BaseViewState

/*
 * Compares two instances of the same type property by property through reflection, recording
 * Diff.Changed with the second value or Diff.Unchanged under each property name.
 */
inline fun <reified T : Any> calculateDiff(
    a: T,
    b: T
): Map<String, Diff<*>> {
    val value = mutableMapOf<String, Diff<*>>()
    T::class.memberProperties.forEach {
        val aValue = it.get(a)
        val bValue = it.get(b)
        value[it.name] = if (aValue != bValue) {
            Diff.Changed(bValue)
        } else {
            Diff.Unchanged
        }
    }
    return value
}
