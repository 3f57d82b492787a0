/*
 * Property delegate that resolves GetMiniAppUseCase from injectionFactories, keyed by the class
 * paired with the optional name, on first read and then returns that same instance on every later
 * read.
 */
package vn.dalriza.miniappsdk.runtime.display.main

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import vn.dalriza.miniappsdk.service.miniappmanagement.miniapp.usecase.GetMiniAppUseCase
import vn.dalriza.miniappsdk.v2.di.injectionFactories

/**
 * Injector class for GetMiniAppUseCase.
 */
internal class GetMiniAppUseCaseInjector(named: String?) : ReadOnlyProperty<Any, GetMiniAppUseCase> {
    private val value: GetMiniAppUseCase by lazy {
        injectionFactories.getValue(GetMiniAppUseCase::class to named).invoke() as GetMiniAppUseCase
    }

    override fun getValue(thisRef: Any, property: KProperty<*>): GetMiniAppUseCase {
        return value
    }
}
