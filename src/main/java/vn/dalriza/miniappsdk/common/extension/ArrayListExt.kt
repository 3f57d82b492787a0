/*
 * ArrayList helpers for reordering items and copying lists.
 */
package vn.dalriza.miniappsdk.common.extension

@Suppress("nothing_to_inline")
inline fun <T> ArrayList<T>.moveToTop(item: T) {
    // Removes the first equal element and appends it, so the top is the last element; missing
    // items leave the list unchanged.
    if (this.remove(item)) {
        add(item)
    }
}

@Suppress("nothing_to_inline")
inline fun <T> ArrayList<T>.isLast(item: T): Boolean =
    isNotEmpty() && last() == item

// The upcast makes the call resolve to the standard library instead of this extension
fun <T> ArrayList<T>.toList(): List<T> = (this as Iterable<T>).toList()

/**
 * The upcast to Collection makes this return a new copy from the standard library.
 */
fun <T> ArrayList<T>.toMutableList(): List<T> = (this as Collection<T>).toMutableList()
