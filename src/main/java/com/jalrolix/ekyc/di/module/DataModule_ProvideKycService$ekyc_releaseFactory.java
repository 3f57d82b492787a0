package com.jalrolix.ekyc.di.module;

import com.jalrolix.ekyc.data.config.request.EkycConfig;
import com.jalrolix.ekyc.data.network.api.KycApi;
import com.jalrolix.ekyc.data.network.interceptor.KycInterceptor;

import ui.d_2;
import ui.h_2;

/**
 * The API is built from an interceptor, which is itself built from the same config type; both are
 * looked up anew on every get().
 */
public final class DataModule_ProvideKycService$ekyc_releaseFactory implements d_2<KycApi> {
  private final zl.a_2<EkycConfig> configProvider;

  private final zl.a_2<KycInterceptor> interceptorProvider;

  public DataModule_ProvideKycService$ekyc_releaseFactory(zl.a_2<EkycConfig> configProvider,
      zl.a_2<KycInterceptor> interceptorProvider) {
    this.configProvider = configProvider;
    this.interceptorProvider = interceptorProvider;
  }

  @Override
  public KycApi get() {
    return provideKycService$ekyc_release(configProvider.get(), interceptorProvider.get());
  }

  public static DataModule_ProvideKycService$ekyc_releaseFactory create(
      zl.a_2<EkycConfig> configProvider, zl.a_2<KycInterceptor> interceptorProvider) {
    return new DataModule_ProvideKycService$ekyc_releaseFactory(configProvider, interceptorProvider);
  }

  /**
   * Static so the module method can be called with resolved arguments without a factory instance.
   */
  public static KycApi provideKycService$ekyc_release(EkycConfig config, KycInterceptor interceptor) {
    return h_2.e(DataModule.INSTANCE.provideKycService$ekyc_release(config, interceptor));
  }
}
