package com.jalrolix.ekyc.di.module;

import dagger.BindsInstance;

@dagger.Module(
    subcomponents = FragmentModule_ProvideCardPreviewFragment$ekyc_release.CardPreviewFragmentSubcomponent.class
)
public abstract class FragmentModule_ProvideCardPreviewFragment$ekyc_release {
  private FragmentModule_ProvideCardPreviewFragment$ekyc_release() {
  }

  @dagger.Subcomponent
  public interface CardPreviewFragmentSubcomponent extends si.c_2 {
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
