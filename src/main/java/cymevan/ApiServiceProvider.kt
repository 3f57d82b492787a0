/*
 * Creates a VoucherApi proxy on the cached Retrofit client for CymeVanConfig.baseUrl.
 */
package cymevan

import vn.dalriza.sdk.CymeVanConfig

object ApiServiceProvider {
    @JvmStatic
    fun getService():VoucherApi = ApiClient.getClient(CymeVanConfig.baseUrl)!!.create(VoucherApi::class.java)
}
