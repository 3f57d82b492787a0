/*
 * Fills the two injectable fields of a BaseActivity, androidInjector and viewModelFactory, from
 * the Providers it holds. injectMembers asks each Provider for a value at call time and writes it
 * straight into the activity's field, first the injector and then the factory. The static inject
 * methods set one field each and need no instance of this class, so a caller can set a single
 * field on its own.
 */
package com.jalrolix.ekyc.base.ui;

import androidx.databinding.ViewDataBinding;

import com.jalrolix.ekyc.base.di.viewmodel.ViewModelProviderFactory;

import dagger.MembersInjector;

import dagger.android.AndroidInjector;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class BaseActivity_MembersInjector<T extends ViewDataBinding, VM extends BaseViewModel> implements MembersInjector<BaseActivity<T, VM>> {
  /**
   * Source of the AndroidInjector written into BaseActivity.androidInjector; it is queried once
   * per injectMembers call.
   */
  private final Provider<AndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProviderFactory> viewModelFactoryProvider;

  public BaseActivity_MembersInjector(Provider<AndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProviderFactory> viewModelFactoryProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static <T extends ViewDataBinding, VM extends BaseViewModel> MembersInjector<BaseActivity<T, VM>> create(
      Provider<AndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProviderFactory> viewModelFactoryProvider) {
    return new BaseActivity_MembersInjector<T, VM>(androidInjectorProvider, viewModelFactoryProvider);
  }

  /**
   * Each call fetches fresh values from both Providers, so injecting two activities may give them
   * different objects if a Provider does not cache. Both fields keep their earlier values until
   * this method runs.
   */
  @Override
  public void injectMembers(BaseActivity<T, VM> instance) {
    injectAndroidInjector(instance, androidInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static <T extends ViewDataBinding, VM extends BaseViewModel> void injectAndroidInjector(
      BaseActivity<T, VM> instance, AndroidInjector<Object> androidInjector) {
    // Direct field write, so BaseActivity.androidInjector must be visible from this package.
    instance.androidInjector = androidInjector;
  }

  public static <T extends ViewDataBinding, VM extends BaseViewModel> void injectViewModelFactory(
      BaseActivity<T, VM> instance, ViewModelProviderFactory viewModelFactory) {
    // Direct field write, so BaseActivity.viewModelFactory must be visible from this package.
    instance.viewModelFactory = viewModelFactory;
  }
}
