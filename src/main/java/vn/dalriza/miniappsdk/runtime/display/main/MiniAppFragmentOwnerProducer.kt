/*
 * Wraps a fixed fragment as a function that returns it on every call.
 */
package vn.dalriza.miniappsdk.runtime.display.main

import androidx.fragment.app.Fragment

/** Produces the fragment itself as the ViewModel owner. */
class MiniAppFragmentOwnerProducer(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
