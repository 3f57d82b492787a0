/*
 * Declares a Dagger module in which each abstract method, through ContributesAndroidInjector,
 * makes Dagger generate a subcomponent and an injector for one fragment type. This lets those
 * fragments receive field injection when they attach. The methods are never called; only their
 * return types matter.
 */
package com.jalrolix.ekyc.di.module

import com.jalrolix.ekyc.ui.card.card_capture.CardCaptureFragment
import com.jalrolix.ekyc.ui.card.card_preview.CardPreviewFragment
import com.jalrolix.ekyc.ui.face.advanced_face_guide.AdvancedFaceGuideFragment
import com.jalrolix.ekyc.ui.face.face_capture.FaceCaptureFragment
import com.jalrolix.ekyc.ui.face.face_preview.FacePreviewFragment
import com.jalrolix.ekyc.ui.qrcode.ScanQRCodeFragment

import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class FragmentModule {

    /**
     * No modules are listed in the annotation, so each generated subcomponent adds no bindings of
     * its own beyond those it inherits.
     */
    @ContributesAndroidInjector
    internal abstract fun provideFacePreviewFragment(): FacePreviewFragment

    @ContributesAndroidInjector
    internal abstract fun provideCardCaptureFragment(): CardCaptureFragment

    @ContributesAndroidInjector
    internal abstract fun provideAdvancedFaceGuideFragment(): AdvancedFaceGuideFragment

    @ContributesAndroidInjector
    internal abstract fun provideCardPreviewFragment(): CardPreviewFragment

    @ContributesAndroidInjector
    internal abstract fun provideFaceCaptureFragment(): FaceCaptureFragment

    @ContributesAndroidInjector
    internal abstract fun provideScanQRCodeFragment(): ScanQRCodeFragment
}
