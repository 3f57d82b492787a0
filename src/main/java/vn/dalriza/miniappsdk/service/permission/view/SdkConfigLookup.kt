/*
 * Builds an SdkConfig by calling the injection factory stored under SdkConfig's class paired with
 * the optional name. getValue throws NoSuchElementException when no factory is registered under
 * that key.
 */
package vn.dalriza.miniappsdk.service.permission.view

import vn.dalriza.miniappsdk.common.core.SdkConfig
import vn.dalriza.miniappsdk.v2.di.injectionFactories

/**
 * Resolves the SdkConfig from the registered injection factories.
 */
@PublishedApi
internal class SdkConfigLookup(val named: String?) : Function0<SdkConfig> {
    override fun invoke(): SdkConfig = injectionFactories.getValue(SdkConfig::class to named).invoke() as SdkConfig
}
