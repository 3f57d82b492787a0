/*
 * Chooses which CreationExtras to use when the fragment's view model is created.
 */
package vn.dalriza.miniappsdk.runtime.display.main

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/** Lazily resolves the [CreationExtras] for the fragment's view model. */
class MiniAppFragmentExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: kotlin.Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    /**
     * The fallback order is the given extrasProducer, then the owner's default extras, then
     * CreationExtras.Empty. For example, a null extrasProducer with an owner that lacks a default
     * factory yields Empty.
     */
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke() ?: (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
}
