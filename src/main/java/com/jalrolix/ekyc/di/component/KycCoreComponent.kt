package com.jalrolix.ekyc.di.component

import com.jalrolix.ekyc.data.IDataManager
import com.jalrolix.ekyc.di.module.DataModule
import dagger.BindsInstance
import dagger.Component
import viettel.ekyc.nfc.request.EkycConfig

/** The data layer alone, for calls made without the capture screens. */
@Component(modules = [DataModule::class])
internal interface KycCoreComponent {
    fun create(): IDataManager

    @Component.Builder
    interface Builder {
        @BindsInstance
        fun config(config: EkycConfig): Builder

        fun build(): KycCoreComponent
    }
}
