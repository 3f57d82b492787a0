/*
 * Keeps one token in memory for the network layer. provideToken returns null until setToken is
 * first called.
 */
package vn.dalriza.miniappsdk.service.keyexchange.data

import vn.dalriza.network2.tokenprovider.VDOTokenProvider

class MiniAppTokenProvider : VDOTokenProvider {
    private var token: String? = null

    override fun provideToken(): String? {
        return token
    }

    fun setToken(token: String) {
        this.token = token
    }
}
