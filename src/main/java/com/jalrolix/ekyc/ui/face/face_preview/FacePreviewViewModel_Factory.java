/*
 * Creates FacePreviewViewModel instances for Dagger. get() asks the config, Context and data
 * manager providers each time and passes the results to newInstance, so every call returns a fresh
 * view model with current dependencies.
 */
package com.jalrolix.ekyc.ui.face.face_preview;

import android.content.Context;

import com.jalrolix.ekyc.data.IDataManager;
import viettel.ekyc.nfc.request.EkycConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FacePreviewViewModel_Factory implements Factory<FacePreviewViewModel> {
  private final Provider<EkycConfig> configProvider;

  private final Provider<Context> contextProvider;

  private final Provider<IDataManager> dataManagerProvider;

  public FacePreviewViewModel_Factory(Provider<EkycConfig> configProvider,
      Provider<Context> contextProvider, Provider<IDataManager> dataManagerProvider) {
    this.configProvider = configProvider;
    this.contextProvider = contextProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public FacePreviewViewModel get() {
    // Java evaluates arguments left to right, so the providers are asked in this order: config,
    // context, data manager.
    return newInstance(configProvider.get(), contextProvider.get(), dataManagerProvider.get());
  }

  public static FacePreviewViewModel_Factory create(Provider<EkycConfig> configProvider,
      Provider<Context> contextProvider, Provider<IDataManager> dataManagerProvider) {
    return new FacePreviewViewModel_Factory(configProvider, contextProvider, dataManagerProvider);
  }

  /**
   * Parameter order must match the FacePreviewViewModel constructor; the card preview factory
   * takes the same three types with the data manager first.
   */
  public static FacePreviewViewModel newInstance(EkycConfig config, Context context,
      IDataManager dataManager) {
    return new FacePreviewViewModel(config, context, dataManager);
  }
}
