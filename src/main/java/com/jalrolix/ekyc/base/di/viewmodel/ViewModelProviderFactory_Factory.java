package com.jalrolix.ekyc.base.di.viewmodel;

import androidx.lifecycle.ViewModel;

import java.util.Map;

import factory.Factory;

import provider.Provider2;

/**
 * get() builds a new ViewModelProviderFactory on every call. It reads the creators map from the
 * provider at that moment, not at construction.
 */
@SuppressWarnings("unchecked")
public final class ViewModelProviderFactory_Factory implements Factory<ViewModelProviderFactory> {
  private final Provider2<Map<Class<? extends ViewModel>, Provider2<ViewModel>>> creatorsProvider;

  public ViewModelProviderFactory_Factory(Provider2<Map<Class<? extends ViewModel>, Provider2<ViewModel>>> creatorsProvider) {
    this.creatorsProvider = creatorsProvider;
  }

  @Override
  public ViewModelProviderFactory get() {
    return newInstance(creatorsProvider.get());
  }

  public static ViewModelProviderFactory_Factory create(Provider2<Map<Class<? extends ViewModel>, Provider2<ViewModel>>> creatorsProvider) {
    return new ViewModelProviderFactory_Factory(creatorsProvider);
  }

  /**
   * Builds the factory straight from a map, bypassing the provider.
   */
  public static ViewModelProviderFactory newInstance(Map<Class<? extends ViewModel>, Provider2<ViewModel>> creators) {
    return new ViewModelProviderFactory(creators);
  }
}
