/*
 * Supplies a KycInterceptor to Dagger: get() asks the config provider for an EkycConfig on each
 * call and passes it to DataModule's interceptor provider method. create wraps a provider for
 * component code, and the static provide method rejects a null module result through
 * checkNotNullFromProvides.
 */
package com.jalrolix.ekyc.di.module;

import javax.inject.Provider;
import viettel.ekyc.nfc.request.EkycConfig;
import com.jalrolix.ekyc.data.network.interceptor.KycInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataModule_ProvideInterceptor$ekyc_releaseFactory implements Factory<KycInterceptor> {
  private final Provider<EkycConfig> configProvider;

  public DataModule_ProvideInterceptor$ekyc_releaseFactory(
      Provider<EkycConfig> configProvider) {
    this.configProvider = configProvider;
  }

  @Override
  public KycInterceptor get() {
    return provideInterceptor$ekyc_release(configProvider.get());
  }

  public static DataModule_ProvideInterceptor$ekyc_releaseFactory create(
      Provider<EkycConfig> configProvider) {
    return new DataModule_ProvideInterceptor$ekyc_releaseFactory(configProvider);
  }

  public static KycInterceptor provideInterceptor$ekyc_release(EkycConfig config) {
    return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.provideInterceptor$ekyc_release(config));
  }
}
