package com.jalrolix.ekyc.di.module;

import com.jalrolix.ekyc.data.IDataManager;
import com.jalrolix.ekyc.data.config.request.EkycConfig;
import com.jalrolix.ekyc.data.network.api.KycApi;

import ui.d_2;
import ui.h_2;

/**
 * Holds no instance of its own; every get() looks up both dependencies and calls DataModule again.
 */
public final class DataModule_ProvideDataManger$ekyc_releaseFactory implements d_2<IDataManager> {
  private final zl.a_2<EkycConfig> configProvider;

  private final zl.a_2<KycApi> kycApiProvider;

  public DataModule_ProvideDataManger$ekyc_releaseFactory(zl.a_2<EkycConfig> configProvider,
      zl.a_2<KycApi> kycApiProvider) {
    this.configProvider = configProvider;
    this.kycApiProvider = kycApiProvider;
  }

  @Override
  public IDataManager get() {
    return provideDataManger$ekyc_release(configProvider.get(), kycApiProvider.get());
  }

  public static DataModule_ProvideDataManger$ekyc_releaseFactory create(
      zl.a_2<EkycConfig> configProvider, zl.a_2<KycApi> kycApiProvider) {
    return new DataModule_ProvideDataManger$ekyc_releaseFactory(configProvider, kycApiProvider);
  }

  /**
   * Static so other code can build the manager from already resolved arguments without a factory
   * instance.
   */
  public static IDataManager provideDataManger$ekyc_release(EkycConfig config, KycApi kycApi) {
    return h_2.e(DataModule.INSTANCE.provideDataManger$ekyc_release(config, kycApi));
  }
}
