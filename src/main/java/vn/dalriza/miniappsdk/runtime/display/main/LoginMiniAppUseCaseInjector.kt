/*
 * Property delegate that looks up LoginMiniAppUseCase in injectionFactories by class and optional
 * name, invoking the factory only on the first read.
 */
package vn.dalriza.miniappsdk.runtime.display.main

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import vn.dalriza.miniappsdk.service.miniappmanagement.miniapp.usecase.LoginMiniAppUseCase
import vn.dalriza.miniappsdk.v2.di.injectionFactories

/**
 * Injector for LoginMiniAppUseCase.
 *
 * This class is used to inject the LoginMiniAppUseCase instance into the property delegate.
 * It retrieves the LoginMiniAppUseCase factory from the injectionFactories map and invokes it to get the instance.
 * The instance is then stored in the `value` property.
 *
 */
internal class LoginMiniAppUseCaseInjector(named: String?) : ReadOnlyProperty<Any, LoginMiniAppUseCase> {
    /**
     * A factory returning another type fails the cast at first read, not at construction. thisRef
     * and property are ignored, so each delegate instance caches its own value.
     */
    private val value: LoginMiniAppUseCase by lazy {
        injectionFactories.getValue(LoginMiniAppUseCase::class to named).invoke() as LoginMiniAppUseCase
    }

    override fun getValue(thisRef: Any, property: KProperty<*>): LoginMiniAppUseCase {
        return value
    }
}
