/*
 * Holds an ordered list of items in a MutableStateFlow, so every add, remove or restore swaps in a
 * whole new list. Collectors of queueFlow see each new list, and collectors of headFlow see its
 * first item.
 */
package vn.dalriza.miniappsdk.service.permission.devicepermission.easypermissions.models

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

/**
 * Class queue status management serves
 * synchronizing permission requests to manage the display status
 * of the popup asking for permission
 */
internal class FlowQueue<T> {
    private val _queue = MutableStateFlow<List<T>>(emptyList())

    val queueFlow: StateFlow<List<T>> = _queue.asStateFlow()
    /**
     * Emits only when the first element changes. For example, adding a second item to a one-item
     * queue leaves the head equal and emits nothing, and an empty queue gives null.
     */
    val headFlow: Flow<T?> = _queue
        .map { queue -> queue.firstOrNull() }
        .distinctUntilChanged()

    fun add(item: T) {
        _queue.update { it + item }
    }

    fun contains(item: T): Boolean =
        _queue.value.contains(item)

    fun remove(item: T) {
        // List minus removes only the first element equal to item. update retries if the value
        // changed meanwhile, so concurrent adds and removes are not lost.
        _queue.update { current -> current - item }
    }

    fun restore(items: List<T>) {
        // Replaces the whole queue with a copy of items, dropping whatever was queued before.
        _queue.value = items.toList()
    }
}
