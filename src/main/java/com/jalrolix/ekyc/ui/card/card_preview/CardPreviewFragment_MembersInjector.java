package com.jalrolix.ekyc.ui.card.card_preview;

import com.jalrolix.ekyc.base.di.viewmodel.ViewModelProviderFactory;
import com.jalrolix.ekyc.base.ui.BaseFragment_MembersInjector;
import com.jalrolix.ekyc.data.config.request.EkycConfig;

import dagger.MembersInjector;

import si.d_2;

import zl.a_2;

/**
 * Fills the fields of CardPreviewFragment that Dagger sets after the fragment is created, rather
 * than passing them through a constructor.
 */
public final class CardPreviewFragment_MembersInjector implements MembersInjector<CardPreviewFragment> {
  private final a_2<d_2<Object>> androidInjectorProvider;

  private final a_2<ViewModelProviderFactory> viewModelFactoryProvider;

  private final a_2<EkycConfig> configProvider;

  public CardPreviewFragment_MembersInjector(a_2<d_2<Object>> androidInjectorProvider, a_2<ViewModelProviderFactory> viewModelFactoryProvider, a_2<EkycConfig> configProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.configProvider = configProvider;
  }

  public static MembersInjector<CardPreviewFragment> create(a_2<d_2<Object>> androidInjectorProvider, a_2<ViewModelProviderFactory> viewModelFactoryProvider, a_2<EkycConfig> configProvider) {
    return new CardPreviewFragment_MembersInjector(androidInjectorProvider, viewModelFactoryProvider, configProvider);
  }

  @Override
  public void injectMembers(CardPreviewFragment instance) {
    // Base-class fields are set first and config last. Each provider is read once per call, so
    // every injected fragment gets whatever the provider hands out at that moment.
    BaseFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectConfig(instance, configProvider.get());
  }

  /**
   * Writes the field directly, so CardPreviewFragment.config must not be private.
   */
  public static void injectConfig(CardPreviewFragment instance, EkycConfig config) {
    instance.config = config;
  }
}
