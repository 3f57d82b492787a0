package com.jalrolix.ekyc.data;

import com.jalrolix.ekyc.data.config.request.EkycConfig;
import com.jalrolix.ekyc.data.network.api.KycApi;

import provider.Provider2;

import ui.Factory;

public final class DataManager_Factory implements Factory<DataManager> {
  private final Provider2<EkycConfig> configProvider;

  private final Provider2<KycApi> kycApiProvider;

  public DataManager_Factory(Provider2<EkycConfig> configProvider,
      Provider2<KycApi> kycApiProvider) {
    this.configProvider = configProvider;
    this.kycApiProvider = kycApiProvider;
  }

  public static DataManager_Factory create(Provider2<EkycConfig> configProvider,
      Provider2<KycApi> kycApiProvider) {
    return new DataManager_Factory(configProvider, kycApiProvider);
  }

  public static DataManager newInstance(EkycConfig config, KycApi kycApi) {
    return new DataManager(config, kycApi);
  }

  @Override
  public DataManager get() {
    // Each call asks both providers again and builds a new DataManager. Nothing is cached here, so
    // any sharing depends on the providers passed in.
    return newInstance(configProvider.get(), kycApiProvider.get());
  }
}
