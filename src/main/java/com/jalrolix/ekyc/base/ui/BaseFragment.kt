/*
 * Base for fragments with a data-bound layout in a host implementing HasAndroidInjector. onAttach
 * injects the fields, onCreateView inflates layoutId without attaching it, and onViewCreated binds
 * viewModel, ties updates to the view lifecycle, then calls initComponents. mainViewModel is
 * shared with the host activity through the injected factory.
 */
package com.jalrolix.ekyc.base.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.jalrolix.ekyc.base.di.viewmodel.ViewModelProviderFactory
import com.jalrolix.ekyc.ui.main.MainActivity
import com.jalrolix.ekyc.ui.main.MainViewModel
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject

/**
 * Fragment of MainActivity with a data-bound layout. onAttach has the activity's injector fill the
 * fields; initComponents runs once the binding is ready.
 */
abstract class BaseFragment<T : ViewDataBinding, VM : BaseViewModel> : Fragment() {

    @Inject
    lateinit var androidInjector: AndroidInjector<Any>

    @Inject
    lateinit var viewModelFactory: ViewModelProviderFactory

    lateinit var viewDataBinding: T
        private set

    abstract val bindingVariable: Int
    abstract val layoutId: Int
    abstract val viewModel: VM

    abstract fun initComponents()

    /**
     * Null when the host is another activity or the fragment is detached.
     */
    val mainActivity: MainActivity? get() = activity as? MainActivity

    /**
     * Resolved on first access, which must come after onAttach has set viewModelFactory.
     */
    val mainViewModel: MainViewModel by activityViewModels { viewModelFactory }

    /**
     * Injection precedes super.onAttach; a host that does not implement HasAndroidInjector fails
     * the cast with ClassCastException.
     */
    override fun onAttach(context: Context) {
        (requireActivity() as HasAndroidInjector).androidInjector().inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Not attached to the container because the fragment manager adds the returned root
        // itself.
        viewDataBinding = DataBindingUtil.inflate(inflater, layoutId, container, false)
        return viewDataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewDataBinding.setVariable(bindingVariable, viewModel)
        // viewLifecycleOwner stops binding updates once the view is destroyed, even while the
        // fragment itself lives on.
        viewDataBinding.lifecycleOwner = viewLifecycleOwner
        viewDataBinding.executePendingBindings()
        // Runs last, so subclasses can already use the binding with its view model set.
        initComponents()
    }
}
