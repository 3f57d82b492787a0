/*
 * The view model has no dependencies, so create() always returns one shared factory, while get()
 * still builds a new view model on every call.
 */
package com.jalrolix.ekyc.ui.face.advanced_face_guide;

import dagger.internal.Factory;

public final class AdvancedFaceGuideViewModel_Factory implements Factory<AdvancedFaceGuideViewModel> {
  @Override
  public AdvancedFaceGuideViewModel get() {
    return newInstance();
  }

  public static AdvancedFaceGuideViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AdvancedFaceGuideViewModel newInstance() {
    return new AdvancedFaceGuideViewModel();
  }

  /**
   * Holder class is initialised only when create() first reads INSTANCE, and JVM class
   * initialisation makes that single creation thread-safe.
   */
  private static final class InstanceHolder {
    private static final AdvancedFaceGuideViewModel_Factory INSTANCE = new AdvancedFaceGuideViewModel_Factory();
  }
}
