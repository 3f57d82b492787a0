/*
 * Property delegate that fetches a LoginMiniAppUseCase from the injection factories, keyed by
 * class and optional name, the first time the property is read, and returns that same instance
 * afterwards.
 */
package vn.dalriza.miniappsdk.v2.data.base

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

import vn.dalriza.miniappsdk.service.miniappmanagement.miniapp.usecase.LoginMiniAppUseCase

class LoginMiniAppUseCaseInjectDelegate(named: String?) : ReadOnlyProperty<Any, LoginMiniAppUseCase> {
    /**
     * The default lazy mode is synchronized, so even if threads race on first read, the factory
     * runs only once.
     */
    private val value by lazy(
        LoginMiniAppUseCaseFactoryLambda(named)
    )

    override fun getValue(thisRef: Any, property: KProperty<*>): LoginMiniAppUseCase = value
}
