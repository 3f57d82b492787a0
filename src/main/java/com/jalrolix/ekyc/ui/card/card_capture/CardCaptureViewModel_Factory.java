package com.jalrolix.ekyc.ui.card.card_capture;

import android.content.Context;

import com.jalrolix.ekyc.data.config.request.EkycConfig;

import ui.d_2;

import zl.a_2;

/**
 * Builds a CardCaptureViewModel from two providers.
 */
public final class CardCaptureViewModel_Factory implements d_2<CardCaptureViewModel> {
  private final a_2<EkycConfig> configProvider;

  private final a_2<Context> contextProvider;

  public CardCaptureViewModel_Factory(a_2<EkycConfig> configProvider,
      a_2<Context> contextProvider) {
    this.configProvider = configProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public CardCaptureViewModel get() {
    // Reads both providers on every call, so each call creates a new view model.
    return newInstance(configProvider.get(), contextProvider.get());
  }

  public static CardCaptureViewModel_Factory create(a_2<EkycConfig> configProvider,
      a_2<Context> contextProvider) {
    return new CardCaptureViewModel_Factory(configProvider, contextProvider);
  }

  /**
   * The argument order must match the CardCaptureViewModel constructor: config first, then
   * context.
   */
  public static CardCaptureViewModel newInstance(EkycConfig config, Context context) {
    return new CardCaptureViewModel(config, context);
  }
}
