/*
 * Builds only the data layer from an EkycConfig: the same interceptor, service and data manager
 * chain as DaggerKycComponent, without a Context or any view models. Call
 * builder().config(...).build() and then create(), which returns the data manager cached by
 * DoubleCheck. Repeated create() calls on one component return the same instance, while separate
 * components each build their own.
 */
package com.jalrolix.ekyc.di.component;

import com.jalrolix.ekyc.data.IDataManager;
import viettel.ekyc.nfc.request.EkycConfig;
import com.jalrolix.ekyc.di.module.DataModule_ProvideDataManger$ekyc_releaseFactory;
import com.jalrolix.ekyc.di.module.DataModule_ProvideInterceptor$ekyc_releaseFactory;
import com.jalrolix.ekyc.di.module.DataModule_ProvideKycService$ekyc_releaseFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerKycCoreComponent implements KycCoreComponent {
  private Provider<EkycConfig> configProvider;

  private Provider<IDataManager> dataManagerProvider;

  private DaggerKycCoreComponent(EkycConfig configParam) {

    initialize(configParam);

  }

  @SuppressWarnings("unchecked")
  private void initialize(final EkycConfig configParam) {
    this.configProvider = InstanceFactory.create(configParam);
    // Interceptor feeds service, which feeds data manager; none of them is built until the first
    // create() call.
    this.dataManagerProvider = DoubleCheck.provider(DataModule_ProvideDataManger$ekyc_releaseFactory.create(configProvider, DoubleCheck.provider(DataModule_ProvideKycService$ekyc_releaseFactory.create(configProvider, DoubleCheck.provider(DataModule_ProvideInterceptor$ekyc_releaseFactory.create(configProvider))))));
  }

  public static KycCoreComponent.Builder builder() {
    return new KycCoreComponentBuilder();
  }

  @Override
  public IDataManager create() {
    return dataManagerProvider.get();
  }

  private static final class KycCoreComponentBuilder implements KycCoreComponent.Builder {
    /**
     * Null until config() is called; config() rejects null, so build() only fails when config()
     * was never called.
     */
    private EkycConfig config;

    @Override
    public KycCoreComponent.Builder config(EkycConfig config) {
      this.config = Preconditions.checkNotNull(config);
      return this;
    }

    @Override
    public KycCoreComponent build() {
      // A config is required; build() passes it to Preconditions.checkBuilderRequirement before
      // constructing.
      Preconditions.checkBuilderRequirement(config, EkycConfig.class);
      return new DaggerKycCoreComponent(config);
    }
  }
}
