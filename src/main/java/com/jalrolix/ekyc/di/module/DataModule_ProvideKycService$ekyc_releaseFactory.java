/*
 * Supplies the KycApi for Dagger, which the data-manager factory then consumes. Each get() call
 * fetches an EkycConfig and a KycInterceptor from their providers and passes both to DataModule's
 * service provider method, so the interceptor must itself be resolvable, for instance through the
 * interceptor factory. create wraps the two providers; the static provide method fails on a null
 * module result.
 */
package com.jalrolix.ekyc.di.module;

import javax.inject.Provider;
import viettel.ekyc.nfc.request.EkycConfig;
import com.jalrolix.ekyc.data.network.api.KycApi;
import com.jalrolix.ekyc.data.network.interceptor.KycInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataModule_ProvideKycService$ekyc_releaseFactory implements Factory<KycApi> {
  private final Provider<EkycConfig> configProvider;

  private final Provider<KycInterceptor> interceptorProvider;

  public DataModule_ProvideKycService$ekyc_releaseFactory(Provider<EkycConfig> configProvider,
      Provider<KycInterceptor> interceptorProvider) {
    this.configProvider = configProvider;
    this.interceptorProvider = interceptorProvider;
  }

  @Override
  public KycApi get() {
    // Config is fetched before the interceptor; both are requested again on every call.
    return provideKycService$ekyc_release(configProvider.get(), interceptorProvider.get());
  }

  public static DataModule_ProvideKycService$ekyc_releaseFactory create(
      Provider<EkycConfig> configProvider, Provider<KycInterceptor> interceptorProvider) {
    return new DataModule_ProvideKycService$ekyc_releaseFactory(configProvider, interceptorProvider);
  }

  public static KycApi provideKycService$ekyc_release(EkycConfig config, KycInterceptor interceptor) {
    return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.provideKycService$ekyc_release(config, interceptor));
  }
}
