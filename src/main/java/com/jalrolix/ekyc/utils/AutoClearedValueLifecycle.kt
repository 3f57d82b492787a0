/*
 * A delegate that holds a fragment-scoped value and throws on any read while that value is empty.
 * At construction it hooks into the fragment lifecycle, and on onCreate it starts observing the
 * view lifecycle owner. AutoClearedValueLifecycleObserver sets the shared value to null when the
 * lifecycle it is attached to is destroyed.
 */
package com.jalrolix.ekyc.utils

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** A fragment property that is dropped when the fragment's view is destroyed. */
class AutoClearedValue<T>(val fragment: Fragment) : ReadWriteProperty<Fragment, T> {
    internal var value: T? = null

    init {
        fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                // The fragment itself is the LiveData owner, so this observation lasts for the
                // fragment's whole life, not for one view.
                fragment.viewLifecycleOwnerLiveData.observe(fragment, AutoClearedValueObserver(this@AutoClearedValue))
            }
        })
    }

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T =
        value ?: throw IllegalStateException("should never call auto-cleared-value get when it might not be available")

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
        this.value = value
    }
}

class AutoClearedValueLifecycleObserver(private val value: AutoClearedValue<*>) : DefaultLifecycleObserver {
    override fun onDestroy(owner: LifecycleOwner) {
        value.value = null
    }
}
