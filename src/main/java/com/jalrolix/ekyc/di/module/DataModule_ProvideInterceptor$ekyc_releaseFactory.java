package com.jalrolix.ekyc.di.module;

import com.jalrolix.ekyc.data.config.request.EkycConfig;
import com.jalrolix.ekyc.data.network.interceptor.KycInterceptor;

import ui.d_2;
import ui.h_2;

public final class DataModule_ProvideInterceptor$ekyc_releaseFactory implements d_2<KycInterceptor> {
  private final zl.a_2<EkycConfig> configProvider;

  public DataModule_ProvideInterceptor$ekyc_releaseFactory(
      zl.a_2<EkycConfig> configProvider) {
    this.configProvider = configProvider;
  }

  /**
   * No result is kept, so each call looks up the config and asks DataModule for an interceptor
   * again.
   */
  @Override
  public KycInterceptor get() {
    return provideInterceptor$ekyc_release(configProvider.get());
  }

  public static DataModule_ProvideInterceptor$ekyc_releaseFactory create(
      zl.a_2<EkycConfig> configProvider) {
    return new DataModule_ProvideInterceptor$ekyc_releaseFactory(configProvider);
  }

  /**
   * Static entry point for callers that already hold the config.
   */
  public static KycInterceptor provideInterceptor$ekyc_release(EkycConfig config) {
    return h_2.e(DataModule.INSTANCE.provideInterceptor$ekyc_release(config));
  }
}
