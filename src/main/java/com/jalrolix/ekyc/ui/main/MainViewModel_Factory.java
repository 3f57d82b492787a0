/*
 * Dagger factory for MainViewModel: create wraps a provider of EkycConfig, and get takes a config
 * from it and passes it to newInstance.
 */
package com.jalrolix.ekyc.ui.main;

import viettel.ekyc.nfc.request.EkycConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainViewModel_Factory implements Factory<MainViewModel> {
  private final Provider<EkycConfig> configProvider;

  public MainViewModel_Factory(Provider<EkycConfig> configProvider) {
    this.configProvider = configProvider;
  }

  public static MainViewModel_Factory create(Provider<EkycConfig> configProvider) {
    return new MainViewModel_Factory(configProvider);
  }

  public static MainViewModel newInstance(EkycConfig config) {
    return new MainViewModel(config);
  }

  @Override
  public MainViewModel get() {
    // The provider is asked again on every call, and no view model is cached here.
    return newInstance(configProvider.get());
  }
}
