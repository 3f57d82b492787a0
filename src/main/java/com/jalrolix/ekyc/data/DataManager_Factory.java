/*
 * Supplies DataManager instances to a Dagger graph: get() pulls an EkycConfig and a KycApi from
 * the two providers given at construction and passes them, in that order, to the DataManager
 * constructor through newInstance.
 */
package com.jalrolix.ekyc.data;

import viettel.ekyc.nfc.request.EkycConfig;
import com.jalrolix.ekyc.data.network.api.KycApi;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class DataManager_Factory implements Factory<DataManager> {
  private final Provider<EkycConfig> configProvider;

  private final Provider<KycApi> kycApiProvider;

  public DataManager_Factory(Provider<EkycConfig> configProvider,
      Provider<KycApi> kycApiProvider) {
    this.configProvider = configProvider;
    this.kycApiProvider = kycApiProvider;
  }

  public static DataManager_Factory create(Provider<EkycConfig> configProvider,
      Provider<KycApi> kycApiProvider) {
    return new DataManager_Factory(configProvider, kycApiProvider);
  }

  public static DataManager newInstance(EkycConfig config, KycApi kycApi) {
    return new DataManager(config, kycApi);
  }

  @Override
  public DataManager get() {
    // Nothing is cached here and both providers are asked again on every call, so each call builds
    // a new DataManager unless this factory is wrapped in a scoped provider.
    return newInstance(configProvider.get(), kycApiProvider.get());
  }
}
