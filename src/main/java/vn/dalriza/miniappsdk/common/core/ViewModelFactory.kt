/*
 * Adapts a lambda to ViewModelProvider.Factory so that a ViewModel can be built with constructor
 * arguments.
 */
package vn.dalriza.miniappsdk.common.core

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ViewModelFactory<T : ViewModel>(
    private val creator: () -> T
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <VM : ViewModel> create(modelClass: Class<VM>): VM {
        val vm = creator()
        // creator runs first, and a request for a class that is not a supertype of its result
        // throws.
        if (modelClass.isAssignableFrom(vm.javaClass)) {
            return vm as VM
        }
        throw IllegalArgumentException("Unknown ViewModel class: $modelClass")
    }
}
