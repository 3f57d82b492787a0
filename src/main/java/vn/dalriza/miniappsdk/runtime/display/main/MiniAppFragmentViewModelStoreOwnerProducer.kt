/*
 * Wraps another owner-producing function behind the same function type.
 */
package vn.dalriza.miniappsdk.runtime.display.main

import androidx.lifecycle.ViewModelStoreOwner

/** Lazily produces the [ViewModelStoreOwner] from its ownerProducer. */
class MiniAppFragmentViewModelStoreOwnerProducer(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {
    /**
     * Forwards each call to ownerProducer and caches nothing itself.
     */
    override fun invoke(): ViewModelStoreOwner =
        ownerProducer()
}
