package com.jalrolix.ekyc.di.module;

import dagger.BindsInstance;

@dagger.Module(
    subcomponents = FragmentModule_ProvideCardCaptureFragment$ekyc_release.CardCaptureFragmentSubcomponent.class
)
public abstract class FragmentModule_ProvideCardCaptureFragment$ekyc_release {
  private FragmentModule_ProvideCardCaptureFragment$ekyc_release() {
  }

  @dagger.Subcomponent
  public interface CardCaptureFragmentSubcomponent extends si.c_2 {
    @dagger.Subcomponent.Factory
    public interface Factory extends si.c_2.a_2 {
      @java.lang.Override
      public abstract si.c_2 create(@BindsInstance
          Object fragment);
    }

    @java.lang.Override
    public abstract void inject(Object instance);
  }
}
