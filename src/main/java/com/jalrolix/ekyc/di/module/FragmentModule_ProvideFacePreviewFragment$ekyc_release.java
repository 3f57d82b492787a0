package com.jalrolix.ekyc.di.module;

import dagger.BindsInstance;

@dagger.Module(
    subcomponents = FragmentModule_ProvideFacePreviewFragment$ekyc_release.FacePreviewFragmentSubcomponent.class
)
public abstract class FragmentModule_ProvideFacePreviewFragment$ekyc_release {
  private FragmentModule_ProvideFacePreviewFragment$ekyc_release() {
  }

  @dagger.Subcomponent
  public interface FacePreviewFragmentSubcomponent extends si.c_2 {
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
