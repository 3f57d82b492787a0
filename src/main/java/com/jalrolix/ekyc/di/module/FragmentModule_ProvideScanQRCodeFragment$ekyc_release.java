/*
 * Dagger module that declares one subcomponent, wired as an AndroidInjector. Its Factory takes the
 * instance to inject, binds it into the subcomponent graph and returns the injector whose inject
 * call fills that instance. The private constructor prevents instances.
 */
package com.jalrolix.ekyc.di.module;

import dagger.BindsInstance;

@dagger.Module(
    subcomponents = FragmentModule_ProvideScanQRCodeFragment$ekyc_release.ScanQRCodeFragmentSubcomponent.class
)
public abstract class FragmentModule_ProvideScanQRCodeFragment$ekyc_release {
  private FragmentModule_ProvideScanQRCodeFragment$ekyc_release() {
  }

  @dagger.Subcomponent
  public interface ScanQRCodeFragmentSubcomponent extends dagger.android.AndroidInjector {
    @dagger.Subcomponent.Factory
    public interface Factory extends dagger.android.AndroidInjector.Factory {
      @java.lang.Override
      public abstract dagger.android.AndroidInjector create(@BindsInstance
          Object fragment);
    }

    @java.lang.Override
    public abstract void inject(Object instance);
  }
}
