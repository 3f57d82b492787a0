/*
 * Dagger component for the capture screens, built through Builder with a Context and an EkycConfig
 * bound as instances for the listed modules. Dagger's build() throws if either was not given.
 * injectMainActivity fills MainActivity's injected members from this graph.
 */
package com.jalrolix.ekyc.di.component

import android.content.Context
import com.jalrolix.ekyc.di.module.DataModule
import com.jalrolix.ekyc.di.module.FragmentModule
import com.jalrolix.ekyc.di.module.ViewModelModule
import com.jalrolix.ekyc.ui.main.MainActivity
import dagger.BindsInstance
import dagger.Component
import dagger.android.AndroidInjectionModule
import viettel.ekyc.nfc.request.EkycConfig

/** The graph of one capture session: its config, the data layer, view models and fragments. */
@Component(modules = [AndroidInjectionModule::class, DataModule::class, FragmentModule::class, ViewModelModule::class])
interface KycComponent {
    fun injectMainActivity(activity: MainActivity)

    @Component.Builder
    interface Builder {
        @BindsInstance
        fun context(context: Context): Builder

        @BindsInstance
        fun config(config: EkycConfig): Builder

        fun build(): KycComponent
    }
}
