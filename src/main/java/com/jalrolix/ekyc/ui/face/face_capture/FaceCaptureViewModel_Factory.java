package com.jalrolix.ekyc.ui.face.face_capture;

import android.content.Context;

import com.jalrolix.ekyc.data.config.request.EkycConfig;

import ui.d_2;

import zl.a_2;

/**
 * Builds a FaceCaptureViewModel from two providers.
 */
public final class FaceCaptureViewModel_Factory implements d_2<FaceCaptureViewModel> {
  private final a_2<EkycConfig> configProvider;

  private final a_2<Context> contextProvider;

  public FaceCaptureViewModel_Factory(a_2<EkycConfig> configProvider,
      a_2<Context> contextProvider) {
    this.configProvider = configProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public FaceCaptureViewModel get() {
    // Reads both providers on every call, so each call creates a new view model.
    return newInstance(configProvider.get(), contextProvider.get());
  }

  public static FaceCaptureViewModel_Factory create(a_2<EkycConfig> configProvider,
      a_2<Context> contextProvider) {
    return new FaceCaptureViewModel_Factory(configProvider, contextProvider);
  }

  /**
   * The argument order must match the FaceCaptureViewModel constructor: config first, then
   * context.
   */
  public static FaceCaptureViewModel newInstance(EkycConfig config, Context context) {
    return new FaceCaptureViewModel(config, context);
  }
}
