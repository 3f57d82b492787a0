/*
 * Turns a lazily created owner into a function that returns its ViewModelStore.
 */
package vn.dalriza.miniappsdk.runtime.display.main

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/** Lazily resolves the [ViewModelStore] from the owner delegate. */
class MiniAppFragmentViewModelStoreProducer(private val ownerDelegate: kotlin.Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
    /**
     * The first call forces ownerDelegate. Each call then asks that one owner for its store.
     */
    override fun invoke(): ViewModelStore =
        ownerDelegate.value.viewModelStore
}
