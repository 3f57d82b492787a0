/*
 * Creates ViewModelProviderFactory objects for injection. get() reads the map of ViewModel classes
 * to their providers from the held Provider and passes it to the factory's constructor, so each
 * call builds a new factory from the map the Provider returns at that moment.
 */
package com.jalrolix.ekyc.base.di.viewmodel;

import androidx.lifecycle.ViewModel;

import java.util.Map;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class ViewModelProviderFactory_Factory implements Factory<ViewModelProviderFactory> {
  /**
   * Supplies the class-to-provider map; it is read on every get(), not once at construction.
   */
  private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider;

  public ViewModelProviderFactory_Factory(Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider) {
    this.creatorsProvider = creatorsProvider;
  }

  @Override
  public ViewModelProviderFactory get() {
    return newInstance(creatorsProvider.get());
  }

  /**
   * Wraps a map provider; the Provider is not called until get() runs.
   */
  public static ViewModelProviderFactory_Factory create(Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider) {
    return new ViewModelProviderFactory_Factory(creatorsProvider);
  }

  /**
   * Builds a factory directly from a ready map, without going through a Provider.
   */
  public static ViewModelProviderFactory newInstance(Map<Class<? extends ViewModel>, Provider<ViewModel>> creators) {
    return new ViewModelProviderFactory(creators);
  }
}
