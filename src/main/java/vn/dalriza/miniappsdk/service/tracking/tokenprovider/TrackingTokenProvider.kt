/*
 * Supplies the tracking auth token by reading it from the shared MiniAppCache, returning null when
 * there is no cache instance.
 */
package vn.dalriza.miniappsdk.service.tracking.tokenprovider

import vn.dalriza.miniappsdk.common.storage.MiniAppCache
import vn.dalriza.network2.tokenprovider.VDOTokenProvider

class TrackingTokenProvider: VDOTokenProvider {
    override fun provideToken(): String? {
        return MiniAppCache.instance?.trackingAuthToken
    }
}
