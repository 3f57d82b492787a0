/*
 * Gives subclass fragments a view binding inflated per view lifecycle and a view model scoped to
 * the hosting activity, so fragments in the same activity share one instance. onCreateView sets
 * both and onDestroyView clears the binding, so binding may only be read between those two calls.
 */
package vn.com.jalrolix.vds.ekycservice.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding

abstract class BaseFragment<VB : ViewBinding, VM : ViewModel>(
    private val bindingInflater: (inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) -> VB,
    private val viewModelClass: Class<VM>
) : Fragment() {

    // This property is only valid between onCreateView and
    // onDestroyView.
    private var _binding: VB? = null
    protected val binding: VB get() = _binding!!
    protected lateinit var viewModel: VM
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewModel = ViewModelProvider(requireActivity()).get(viewModelClass)
        // Passing false leaves attaching the root view to the fragment manager.
        _binding = bindingInflater.invoke(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
