/*
 * Chooses the ViewModelProvider.Factory for the fragment's view model, preferring the owner's
 * default factory.
 */
package vn.dalriza.miniappsdk.runtime.display.main

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/** Lazily resolves the default [ViewModelProvider.Factory] for the fragment's view model. */
class MiniAppFragmentFactoryProducer(
    private val fragment: Fragment,
    private val ownerDelegate: kotlin.Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    /**
     * When the owner does not implement HasDefaultViewModelProviderFactory, the result falls back
     * to the fragment's default factory. Because of that fallback, the result is never null.
     */
    override fun invoke(): ViewModelProvider.Factory =
        (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
}
