/*
 * Declares a Dagger module that binds ViewModelProviderFactory as the ViewModelProvider.Factory
 * and fills a multibound map with every screen's ViewModel. Each map entry is keyed by the
 * ViewModel's class through ViewModelKey, and its value is a provider that constructs that
 * ViewModel through its own injected constructor. Adding a ViewModel means writing one more Binds,
 * IntoMap and ViewModelKey method here; otherwise its class has no map entry.
 */
package com.jalrolix.ekyc.di.module

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.jalrolix.ekyc.base.di.viewmodel.ViewModelKey
import com.jalrolix.ekyc.base.di.viewmodel.ViewModelProviderFactory
import com.jalrolix.ekyc.ui.card.card_capture.CardCaptureViewModel
import com.jalrolix.ekyc.ui.card.card_preview.CardPreviewViewModel
import com.jalrolix.ekyc.ui.face.advanced_face_guide.AdvancedFaceGuideViewModel
import com.jalrolix.ekyc.ui.face.face_capture.FaceCaptureViewModel
import com.jalrolix.ekyc.ui.face.face_preview.FacePreviewViewModel
import com.jalrolix.ekyc.ui.main.MainViewModel
import com.jalrolix.ekyc.ui.qrcode.ScanQRCodeViewModel

import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module
abstract class ViewModelModule {

    /**
     * Binds is an alias rather than a factory method, so code requesting ViewModelProvider.Factory
     * receives the ViewModelProviderFactory instance Dagger builds.
     */
    @Binds
    internal abstract fun provideViewModelFactory(factory: ViewModelProviderFactory): ViewModelProvider.Factory

    /**
     * IntoMap with ViewModelKey contributes one entry, from this class to a provider of the
     * instance; Dagger rejects two methods using the same key at compile time.
     */
    @Binds
    @IntoMap
    @ViewModelKey(FacePreviewViewModel::class)
    internal abstract fun bindFacePreviewViewModel(viewModel: FacePreviewViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(CardCaptureViewModel::class)
    internal abstract fun bindCardCaptureViewModel(viewModel: CardCaptureViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(AdvancedFaceGuideViewModel::class)
    internal abstract fun bindAdvancedFaceGuideViewModel(viewModel: AdvancedFaceGuideViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(CardPreviewViewModel::class)
    internal abstract fun bindCardPreviewViewModel(viewModel: CardPreviewViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(FaceCaptureViewModel::class)
    internal abstract fun bindFaceCaptureViewModel(viewModel: FaceCaptureViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(ScanQRCodeViewModel::class)
    internal abstract fun bindScanQRCodeViewModel(viewModel: ScanQRCodeViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(MainViewModel::class)
    internal abstract fun bindMainViewModel(viewModel: MainViewModel): ViewModel
}
