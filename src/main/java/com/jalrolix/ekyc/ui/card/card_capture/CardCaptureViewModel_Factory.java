/*
 * Creates CardCaptureViewModel instances for Dagger. get() asks the config and Context providers
 * each time and hands both to newInstance, so every call returns a fresh view model rather than a
 * cached one.
 */
package com.jalrolix.ekyc.ui.card.card_capture;

import android.content.Context;

import viettel.ekyc.nfc.request.EkycConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CardCaptureViewModel_Factory implements Factory<CardCaptureViewModel> {
  private final Provider<EkycConfig> configProvider;

  private final Provider<Context> contextProvider;

  public CardCaptureViewModel_Factory(Provider<EkycConfig> configProvider,
      Provider<Context> contextProvider) {
    this.configProvider = configProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public CardCaptureViewModel get() {
    return newInstance(configProvider.get(), contextProvider.get());
  }

  public static CardCaptureViewModel_Factory create(Provider<EkycConfig> configProvider,
      Provider<Context> contextProvider) {
    return new CardCaptureViewModel_Factory(configProvider, contextProvider);
  }

  /**
   * Arguments are passed in the constructor's own order, config then context.
   */
  public static CardCaptureViewModel newInstance(EkycConfig config, Context context) {
    return new CardCaptureViewModel(config, context);
  }
}
