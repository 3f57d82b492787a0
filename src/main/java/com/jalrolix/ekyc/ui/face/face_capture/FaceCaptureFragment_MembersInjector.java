package com.jalrolix.ekyc.ui.face.face_capture;

import com.jalrolix.ekyc.base.di.viewmodel.ViewModelProviderFactory;
import com.jalrolix.ekyc.base.ui.BaseFragment_MembersInjector;
import com.jalrolix.ekyc.data.config.request.EkycConfig;

import dagger.MembersInjector;

import si.d_2;

import zl.a_2;

/**
 * Fills the fields of FaceCaptureFragment that Dagger sets after the fragment is created, rather
 * than passing them through a constructor.
 */
public final class FaceCaptureFragment_MembersInjector implements MembersInjector<FaceCaptureFragment> {
  private final a_2<d_2<Object>> androidInjectorProvider;

  private final a_2<ViewModelProviderFactory> viewModelFactoryProvider;

  private final a_2<EkycConfig> configProvider;

  public FaceCaptureFragment_MembersInjector(
      a_2<d_2<Object>> androidInjectorProvider,
      a_2<ViewModelProviderFactory> viewModelFactoryProvider,
      a_2<EkycConfig> configProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.configProvider = configProvider;
  }

  public static MembersInjector<FaceCaptureFragment> create(
      a_2<d_2<Object>> androidInjectorProvider,
      a_2<ViewModelProviderFactory> viewModelFactoryProvider,
      a_2<EkycConfig> configProvider) {
    return new FaceCaptureFragment_MembersInjector(androidInjectorProvider, viewModelFactoryProvider, configProvider);
  }

  @Override
  public void injectMembers(FaceCaptureFragment instance) {
    // Base-class fields are set first and config last. Each provider is read once per call, so
    // every injected fragment gets whatever the provider hands out at that moment.
    BaseFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectConfig(instance, configProvider.get());
  }

  /**
   * Writes the field directly, so FaceCaptureFragment.config must not be private.
   */
  public static void injectConfig(FaceCaptureFragment instance, EkycConfig config) {
    instance.config = config;
  }
}
