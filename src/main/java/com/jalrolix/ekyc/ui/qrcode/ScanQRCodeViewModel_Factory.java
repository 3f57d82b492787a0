package com.jalrolix.ekyc.ui.qrcode;

import android.content.Context;

import viettel.ekyc.nfc.request.EkycConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a ScanQRCodeViewModel from two providers.
 */
public final class ScanQRCodeViewModel_Factory implements Factory<ScanQRCodeViewModel> {
  private final Provider<EkycConfig> configProvider;

  private final Provider<Context> contextProvider;

  public ScanQRCodeViewModel_Factory(Provider<EkycConfig> configProvider,
      Provider<Context> contextProvider) {
    this.configProvider = configProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ScanQRCodeViewModel get() {
    // Reads both providers on every call, so each call creates a new view model.
    return newInstance(configProvider.get(), contextProvider.get());
  }

  public static ScanQRCodeViewModel_Factory create(Provider<EkycConfig> configProvider,
      Provider<Context> contextProvider) {
    return new ScanQRCodeViewModel_Factory(configProvider, contextProvider);
  }

  /**
   * The argument order must match the ScanQRCodeViewModel constructor: config first, then
   * context.
   */
  public static ScanQRCodeViewModel newInstance(EkycConfig config, Context context) {
    return new ScanQRCodeViewModel(config, context);
  }
}
