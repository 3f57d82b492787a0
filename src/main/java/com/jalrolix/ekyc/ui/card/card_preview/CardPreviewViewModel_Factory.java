package com.jalrolix.ekyc.ui.card.card_preview;

import android.content.Context;

import com.jalrolix.ekyc.data.IDataManager;
import com.jalrolix.ekyc.data.config.request.EkycConfig;

import ui.d_2;

import zl.a_2;

/**
 * Builds a CardPreviewViewModel from three providers.
 */
public final class CardPreviewViewModel_Factory implements d_2<CardPreviewViewModel> {
  private final a_2<IDataManager> dataManagerProvider;

  private final a_2<EkycConfig> configProvider;

  private final a_2<Context> contextProvider;

  public CardPreviewViewModel_Factory(a_2<IDataManager> dataManagerProvider,
      a_2<EkycConfig> configProvider, a_2<Context> contextProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.configProvider = configProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public CardPreviewViewModel get() {
    // Reads every provider on each call, so each call creates a new view model.
    return newInstance(dataManagerProvider.get(), configProvider.get(), contextProvider.get());
  }

  public static CardPreviewViewModel_Factory create(a_2<IDataManager> dataManagerProvider,
      a_2<EkycConfig> configProvider, a_2<Context> contextProvider) {
    return new CardPreviewViewModel_Factory(dataManagerProvider, configProvider, contextProvider);
  }

  /**
   * The argument order must match the CardPreviewViewModel constructor: data manager, config,
   * context. This differs from FacePreviewViewModel_Factory.
   */
  public static CardPreviewViewModel newInstance(IDataManager dataManager, EkycConfig config,
      Context context) {
    return new CardPreviewViewModel(dataManager, config, context);
  }
}
