package com.jalrolix.ekyc.ui.qrcode;

import com.jalrolix.ekyc.base.di.viewmodel.ViewModelProviderFactory;
import com.jalrolix.ekyc.base.ui.BaseFragment_MembersInjector;
import viettel.ekyc.nfc.request.EkycConfig;

import dagger.MembersInjector;

import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

/**
 * Fills the fields of ScanQRCodeFragment that Dagger sets after the fragment is created, rather
 * than passing them through a constructor.
 */
public final class ScanQRCodeFragment_MembersInjector implements MembersInjector<ScanQRCodeFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProviderFactory> viewModelFactoryProvider;

  private final Provider<EkycConfig> configProvider;

  public ScanQRCodeFragment_MembersInjector(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, Provider<ViewModelProviderFactory> viewModelFactoryProvider, Provider<EkycConfig> configProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.configProvider = configProvider;
  }

  public static MembersInjector<ScanQRCodeFragment> create(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, Provider<ViewModelProviderFactory> viewModelFactoryProvider, Provider<EkycConfig> configProvider) {
    return new ScanQRCodeFragment_MembersInjector(androidInjectorProvider, viewModelFactoryProvider, configProvider);
  }

  @Override
  public void injectMembers(ScanQRCodeFragment instance) {
    // Base-class fields are set first and config last. Each provider is read once per call, so
    // every injected fragment gets whatever the provider hands out at that moment.
    BaseFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectConfig(instance, configProvider.get());
  }

  /**
   * Writes the field directly, so ScanQRCodeFragment.config must not be private.
   */
  public static void injectConfig(ScanQRCodeFragment instance, EkycConfig config) {
    instance.config = config;
  }
}
