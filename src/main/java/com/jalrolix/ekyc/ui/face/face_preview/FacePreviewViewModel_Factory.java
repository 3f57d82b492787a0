package com.jalrolix.ekyc.ui.face.face_preview;

import android.content.Context;

import com.jalrolix.ekyc.data.IDataManager;
import com.jalrolix.ekyc.data.config.request.EkycConfig;

import ui.d_2;

import zl.a_2;

/**
 * Builds a FacePreviewViewModel from three providers.
 */
public final class FacePreviewViewModel_Factory implements d_2<FacePreviewViewModel> {
  private final a_2<EkycConfig> configProvider;

  private final a_2<Context> contextProvider;

  private final a_2<IDataManager> dataManagerProvider;

  public FacePreviewViewModel_Factory(a_2<EkycConfig> configProvider,
      a_2<Context> contextProvider, a_2<IDataManager> dataManagerProvider) {
    this.configProvider = configProvider;
    this.contextProvider = contextProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public FacePreviewViewModel get() {
    // Reads every provider on each call, so each call creates a new view model.
    return newInstance(configProvider.get(), contextProvider.get(), dataManagerProvider.get());
  }

  public static FacePreviewViewModel_Factory create(a_2<EkycConfig> configProvider,
      a_2<Context> contextProvider, a_2<IDataManager> dataManagerProvider) {
    return new FacePreviewViewModel_Factory(configProvider, contextProvider, dataManagerProvider);
  }

  /**
   * The argument order must match the FacePreviewViewModel constructor: config, context, data
   * manager. This differs from CardPreviewViewModel_Factory, which takes the data manager first.
   */
  public static FacePreviewViewModel newInstance(EkycConfig config, Context context,
      IDataManager dataManager) {
    return new FacePreviewViewModel(config, context, dataManager);
  }
}
