package com.jalrolix.ekyc.utils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/** A LiveData whose value is combine(first, second), recomputed whenever either source changes. */
class CombinedLiveData<A, B, R>(
    first: LiveData<A>,
    second: LiveData<B>,
    private val combine: (A?, B?) -> R
) : MediatorLiveData<R>() {
    private var a: A? = first.value
    private var b: B? = second.value

    init {
        addSource(first) { a = it; value = combine(a, b) }
        addSource(second) { b = it; value = combine(a, b) }
        value = combine(a, b)
    }
}
