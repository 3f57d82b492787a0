package cymevan

import vn.dalriza.sdk.CymeVanConfig

object ApiServiceProvider {
    @JvmStatic
    fun getService():VoucherApi = ApiClient.getClient(CymeVanConfig.instance.getBaseUrl())!!.create(VoucherApi::class.java)
}
