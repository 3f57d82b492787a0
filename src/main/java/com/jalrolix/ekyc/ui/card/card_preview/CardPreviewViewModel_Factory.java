package com.jalrolix.ekyc.ui.card.card_preview;

import android.content.Context;

import com.jalrolix.ekyc.data.IDataManager;
import viettel.ekyc.nfc.request.EkycConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Creates CardPreviewViewModel instances for Dagger. get() asks the data manager, config and
 * Context providers each time and passes the results to newInstance, so every call returns a fresh
 * view model with current dependencies.
 */
public final class CardPreviewViewModel_Factory implements Factory<CardPreviewViewModel> {
  private final Provider<IDataManager> dataManagerProvider;

  private final Provider<EkycConfig> configProvider;

  private final Provider<Context> contextProvider;

  public CardPreviewViewModel_Factory(Provider<IDataManager> dataManagerProvider,
      Provider<EkycConfig> configProvider, Provider<Context> contextProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.configProvider = configProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public CardPreviewViewModel get() {
    // Java evaluates arguments left to right, so the providers are asked in this order: data
    // manager, config, context.
    return newInstance(dataManagerProvider.get(), configProvider.get(), contextProvider.get());
  }

  public static CardPreviewViewModel_Factory create(Provider<IDataManager> dataManagerProvider,
      Provider<EkycConfig> configProvider, Provider<Context> contextProvider) {
    return new CardPreviewViewModel_Factory(dataManagerProvider, configProvider, contextProvider);
  }

  /**
   * Parameter order must match the CardPreviewViewModel constructor; the face preview factory
   * takes the same three types in a different order.
   */
  public static CardPreviewViewModel newInstance(IDataManager dataManager, EkycConfig config,
      Context context) {
    return new CardPreviewViewModel(dataManager, config, context);
  }
}
