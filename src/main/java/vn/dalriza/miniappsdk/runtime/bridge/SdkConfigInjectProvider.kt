/*
 * Builds the SdkConfig registered in injectionFactories under the pair (SdkConfig::class, named);
 * getValue throws when that pair is missing.
 */
package vn.dalriza.miniappsdk.runtime.bridge

import vn.dalriza.miniappsdk.common.core.SdkConfig
import vn.dalriza.miniappsdk.v2.di.injectionFactories

class SdkConfigInjectProvider(private val named: String) : () -> SdkConfig {
    override fun invoke(): SdkConfig = injectionFactories.getValue(SdkConfig::class to named).invoke() as SdkConfig
}
