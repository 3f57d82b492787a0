package com.jalrolix.ekyc.ui.main;

import com.jalrolix.ekyc.data.config.request.EkycConfig;

import ui.d_2;

import zl.a_2;

public final class MainViewModel_Factory implements d_2<MainViewModel> {
  private final a_2<EkycConfig> configProvider;

  public MainViewModel_Factory(a_2<EkycConfig> configProvider) {
    this.configProvider = configProvider;
  }

  public static MainViewModel_Factory create(a_2<EkycConfig> configProvider) {
    return new MainViewModel_Factory(configProvider);
  }

  /**
   * Builds the view model straight from a config, without going through the provider.
   */
  public static MainViewModel newInstance(EkycConfig config) {
    return new MainViewModel(config);
  }

  @Override
  public MainViewModel get() {
    // The config is read from the provider on every call, and every call returns a new
    // MainViewModel.
    return newInstance(configProvider.get());
  }
}
