/*
 * Fills the injected fields of a FaceCaptureFragment. The two fields the fragment shares with its
 * base class are set through BaseFragment_MembersInjector, and the config field is set here. The
 * three providers are kept and asked again on every injectMembers call, so each injection receives
 * whatever the providers return at that moment.
 */
package com.jalrolix.ekyc.ui.face.face_capture;

import com.jalrolix.ekyc.base.di.viewmodel.ViewModelProviderFactory;
import com.jalrolix.ekyc.base.ui.BaseFragment_MembersInjector;
import viettel.ekyc.nfc.request.EkycConfig;

import dagger.MembersInjector;

import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class FaceCaptureFragment_MembersInjector implements MembersInjector<FaceCaptureFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProviderFactory> viewModelFactoryProvider;

  private final Provider<EkycConfig> configProvider;

  public FaceCaptureFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProviderFactory> viewModelFactoryProvider,
      Provider<EkycConfig> configProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.configProvider = configProvider;
  }

  public static MembersInjector<FaceCaptureFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProviderFactory> viewModelFactoryProvider,
      Provider<EkycConfig> configProvider) {
    return new FaceCaptureFragment_MembersInjector(androidInjectorProvider, viewModelFactoryProvider, configProvider);
  }

  @Override
  public void injectMembers(FaceCaptureFragment instance) {
    // Base-class fields are filled first and config last, matching superclass-before-subclass
    // order.
    BaseFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    // Goes through the static helper so the assignment lives in one place and can be reused
    // without an injector instance.
    injectConfig(instance, configProvider.get());
  }

  /**
   * Writes the field directly, so config must stay non-private and this class must stay in the
   * fragment's package.
   */
  public static void injectConfig(FaceCaptureFragment instance, EkycConfig config) {
    instance.config = config;
  }
}
