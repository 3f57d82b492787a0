/*
 * Base for activities that bind a layout to a view model. onCreate injects the fields, sets
 * layoutId as the content view, binds viewModel to bindingVariable and makes the activity the
 * lifecycle owner. Through androidInjector it also injects its fragments.
 */
package com.jalrolix.ekyc.base.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.jalrolix.ekyc.base.di.viewmodel.ViewModelProviderFactory
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector

/**
 * Activity with a data-bound layout and a view model. The component injects the fields before
 * onCreate (see inject); fragments get their injector from here.
 */
abstract class BaseActivity<T : ViewDataBinding, VM : BaseViewModel> : AppCompatActivity(), HasAndroidInjector {

    /**
     * Set by the subclass's inject, not by field injection in this class.
     */
    lateinit var androidInjector: AndroidInjector<Any>

    lateinit var viewModelFactory: ViewModelProviderFactory

    lateinit var viewDataBinding: T
        private set

    abstract val bindingVariable: Int
    abstract val layoutId: Int
    abstract val viewModel: VM

    abstract fun inject()

    override fun androidInjector(): AndroidInjector<Any> = androidInjector

    override fun onCreate(savedInstanceState: Bundle?) {
        // inject runs before super.onCreate, so fragments restored and attached during that call
        // already find androidInjector set.
        inject()
        super.onCreate(savedInstanceState)
        viewDataBinding = DataBindingUtil.setContentView(this, layoutId)
        viewDataBinding.setVariable(bindingVariable, viewModel)
        // Without a lifecycle owner, LiveData used in binding expressions would not update the
        // views.
        viewDataBinding.lifecycleOwner = this
        viewDataBinding.executePendingBindings()
    }
}
