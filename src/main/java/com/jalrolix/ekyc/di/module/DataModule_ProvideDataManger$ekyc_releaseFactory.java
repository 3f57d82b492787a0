/*
 * Builds an IDataManager for Dagger by pulling an EkycConfig and a KycApi from their providers on
 * every get() call and handing both to the DataModule singleton's provider method. Generated
 * component code can use create to obtain the factory, or call the static provide method directly
 * when it already holds both dependencies.
 */
package com.jalrolix.ekyc.di.module;

import javax.inject.Provider;
import com.jalrolix.ekyc.data.IDataManager;
import viettel.ekyc.nfc.request.EkycConfig;
import com.jalrolix.ekyc.data.network.api.KycApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataModule_ProvideDataManger$ekyc_releaseFactory implements Factory<IDataManager> {
  private final Provider<EkycConfig> configProvider;

  private final Provider<KycApi> kycApiProvider;

  public DataModule_ProvideDataManger$ekyc_releaseFactory(Provider<EkycConfig> configProvider,
      Provider<KycApi> kycApiProvider) {
    this.configProvider = configProvider;
    this.kycApiProvider = kycApiProvider;
  }

  @Override
  public IDataManager get() {
    return provideDataManger$ekyc_release(configProvider.get(), kycApiProvider.get());
  }

  public static DataModule_ProvideDataManger$ekyc_releaseFactory create(
      Provider<EkycConfig> configProvider, Provider<KycApi> kycApiProvider) {
    return new DataModule_ProvideDataManger$ekyc_releaseFactory(configProvider, kycApiProvider);
  }

  /**
   * A null return from the module method is turned into a failure here by checkNotNullFromProvides
   * rather than being injected.
   */
  public static IDataManager provideDataManger$ekyc_release(EkycConfig config, KycApi kycApi) {
    return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.provideDataManger$ekyc_release(config, kycApi));
  }
}
