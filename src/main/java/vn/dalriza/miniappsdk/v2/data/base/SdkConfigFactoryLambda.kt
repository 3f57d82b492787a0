/*
 * Looks up the factory registered for SdkConfig under the given name and casts what it builds to
 * SdkConfig.
 */
package vn.dalriza.miniappsdk.v2.data.base

import vn.dalriza.miniappsdk.common.core.SdkConfig
import vn.dalriza.miniappsdk.v2.di.injectionFactories

class SdkConfigFactoryLambda(private val named: String?) : () -> SdkConfig {
    /**
     * The factory runs again on every invoke; any caching happens in the delegate's lazy.
     */
    override fun invoke(): SdkConfig = injectionFactories.getValue(SdkConfig::class to named)() as SdkConfig
}
