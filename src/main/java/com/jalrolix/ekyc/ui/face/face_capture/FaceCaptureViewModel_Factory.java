/*
 * Creates FaceCaptureViewModel instances for Dagger. get() asks the config and Context providers
 * each time and hands both to newInstance, so every call returns a fresh view model rather than a
 * cached one.
 */
package com.jalrolix.ekyc.ui.face.face_capture;

import android.content.Context;

import viettel.ekyc.nfc.request.EkycConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FaceCaptureViewModel_Factory implements Factory<FaceCaptureViewModel> {
  private final Provider<EkycConfig> configProvider;

  private final Provider<Context> contextProvider;

  public FaceCaptureViewModel_Factory(Provider<EkycConfig> configProvider,
      Provider<Context> contextProvider) {
    this.configProvider = configProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public FaceCaptureViewModel get() {
    return newInstance(configProvider.get(), contextProvider.get());
  }

  public static FaceCaptureViewModel_Factory create(Provider<EkycConfig> configProvider,
      Provider<Context> contextProvider) {
    return new FaceCaptureViewModel_Factory(configProvider, contextProvider);
  }

  /**
   * Arguments are passed in the constructor's own order, config then context.
   */
  public static FaceCaptureViewModel newInstance(EkycConfig config, Context context) {
    return new FaceCaptureViewModel(config, context);
  }
}
