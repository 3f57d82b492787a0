/*
 * Builds and caches the network-backed objects the mini-app SDK needs. The two token providers are
 * created on first read and then reused, so every service built here shares them. The key-exchange
 * repository is assembled fresh on each call. The tracking repository is cached and rebuilt only
 * when a different base URL is requested. Each network service gets HTTP logging and its matching
 * token provider as auth interceptor.
 */
package vn.dalriza.miniappsdk.shell.di

import vn.dalriza.miniappsdk.service.keyexchange.data.KeyExchangeRepos
import vn.dalriza.miniappsdk.service.keyexchange.data.MiniAppTokenProvider
import vn.dalriza.miniappsdk.service.keyexchange.data.remote.KeyExchangeAPI
import vn.dalriza.miniappsdk.service.keyexchange.data.remote.KeyExchangeAPIImpl
import vn.dalriza.miniappsdk.service.keyexchange.data.remote.KeyExchangeRemoteSource
import vn.dalriza.miniappsdk.service.tracking.domain.VDSTracker
import vn.dalriza.miniappsdk.service.tracking.remote.TrackingService
import vn.dalriza.miniappsdk.service.tracking.remote.TrackingServiceImpl
import vn.dalriza.miniappsdk.service.tracking.repo.MiniAppTrackingRepository
import vn.dalriza.miniappsdk.service.tracking.tokenprovider.TrackingTokenProvider
import vn.dalriza.miniappsdk.shell.miniappsdk.BuildVariant
import vn.dalriza.miniappsdk.v2.MiniAppSdk
import vn.dalriza.network2.service.VDONetworkService

class SdkContainer {
    private var _tokenProvider: MiniAppTokenProvider? = null
    val tokenProvider: MiniAppTokenProvider
        get() = _tokenProvider ?: MiniAppTokenProvider().also { _tokenProvider = it }

    private var _trackingTokenProvider: TrackingTokenProvider? = null
    val trackingTokenProvider: TrackingTokenProvider
        get() = _trackingTokenProvider ?: TrackingTokenProvider().also { _trackingTokenProvider = it }

    private var trackingRepo: MiniAppTrackingRepository? = null
    /**
     * Uses the configured variant's base URL, or Staging's when the SDK instance, its config or
     * the variant is null.
     */
    fun provideKeyExchangeRepos(): KeyExchangeRepos {
        val networkService = VDONetworkService.Builder()
            .setBaseUrl(System.getProperty("miniapp.baseUrl") ?: MiniAppSdk.getInstance().getConfig()?.variant?.baseUrl ?: BuildVariant.Staging.baseUrl)
            .addAuthInterceptor(tokenProvider)
            .enableHttpLog()
            .build()

        val api: KeyExchangeAPI = KeyExchangeAPIImpl(networkService)
        val remoteSource: KeyExchangeRemoteSource = KeyExchangeRemoteSource(api)
        return KeyExchangeRepos(remoteSource)
    }

    private var baseUrlTracking : String? = null
    fun provideTrackingRepo(baseUrl: String?): MiniAppTrackingRepository {
        // Rebuilds only on first use or a URL change: calls with A, then A, build once, and a
        // later call with B builds again. Two null URLs count as equal.
        if (baseUrl != baseUrlTracking || trackingRepo == null) {
            val networkService = VDONetworkService.Builder()
                .setBaseUrl(baseUrl ?: System.getProperty("miniapp.adjustUrl") ?: "https://s2s.adjust.com/event?s2s=1")
                .addAuthInterceptor(trackingTokenProvider)
                .enableHttpLog()
                .build()

            val api: TrackingService = TrackingServiceImpl(networkService)
            baseUrlTracking = baseUrl
            trackingRepo =  MiniAppTrackingRepository(api)
        }
        // Cannot be null here, since the branch above assigns it whenever it was.
        return trackingRepo!!
    }



    private var _vdsTracker: VDSTracker? = null
}
