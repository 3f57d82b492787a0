/*
 * Whenever a non-null lifecycle owner is emitted, adds a new AutoClearedValueLifecycleObserver
 * holding the same value to that owner's lifecycle.
 */
package com.jalrolix.ekyc.utils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

class AutoClearedValueObserver(private val value: AutoClearedValue<*>) :
    Observer<LifecycleOwner?> {
    override fun onChanged(lifecycleOwner: LifecycleOwner?) {
        lifecycleOwner?.lifecycle?.addObserver(
            AutoClearedValueLifecycleObserver(
                value
            )
        )
    }
}
