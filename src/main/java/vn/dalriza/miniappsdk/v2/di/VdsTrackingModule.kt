/*
 * Builds the tracking stack in a fixed order and registers each piece in injectionFactories, keyed
 * by a class paired with an optional qualifier. The chain runs status handler, then network
 * service, tracking service, repository and tracker. Each step takes its dependency back out of
 * the map.
 */
package vn.dalriza.miniappsdk.v2.di

import com.google.gson.Gson
import vn.dalriza.miniappsdk.service.handle.ApiStatusHandler
import vn.dalriza.miniappsdk.service.tracking.domain.VDSTracker
import vn.dalriza.miniappsdk.service.tracking.remote.VdsTrackingService
import vn.dalriza.miniappsdk.service.tracking.remote.VdsTrackingServiceImpl
import vn.dalriza.miniappsdk.service.tracking.repo.VdsTrackerRepository
import vn.dalriza.miniappsdk.v2.data.base.ApiInterceptor
import vn.dalriza.network2.service.VDONetworkService
import vn.dalriza.network2.service.VDOResponseStatusCodeHandler

object VdsTrackingModule {
    /**
     * Must run before anything resolves these keys. Calling it again replaces every entry with new
     * instances.
     */
    fun initialize(baseUrl: String) {
        // Each instance is created right away; its factory always returns that same instance.

        // Provide API status handler
        val statusHandler: VDOResponseStatusCodeHandler = ApiStatusHandler()
        // Later steps read their dependencies from the map instead of the locals, so each
        // registration must come before the step that reads it. A missing entry becomes null, and
        // the non-null cast then throws.
        injectionFactories[VDOResponseStatusCodeHandler::class to null] = { statusHandler }

        // Provide VDONetworkService
        val networkService: VDONetworkService = VDONetworkService.Builder()
            .setBaseUrl(baseUrl)
            .addInterceptor(ApiInterceptor())
            .addStatusHandler(
                injectionFactories[VDOResponseStatusCodeHandler::class to null]?.invoke() as VDOResponseStatusCodeHandler
            )
            .needToCheckStatus(true)
            .enableHttpLog()
            .build()
        // The "MiniAppSdkTracking" qualifier keeps this network service apart from
        // VDONetworkService entries stored under other qualifiers.
        injectionFactories[VDONetworkService::class to "MiniAppSdkTracking"] = { networkService }

        // Provide VdsTrackingService
        val trackingService: VdsTrackingService = VdsTrackingServiceImpl(
            injectionFactories[VDONetworkService::class to "MiniAppSdkTracking"]?.invoke() as VDONetworkService
        )
        injectionFactories[VdsTrackingService::class to null] = { trackingService }

        // Provide Repository
        val repository = VdsTrackerRepository(
            injectionFactories[VdsTrackingService::class to null]?.invoke() as VdsTrackingService
        )
        injectionFactories[VdsTrackerRepository::class to null] = { repository }

        // Provide VDSTracker
        val tracker = VDSTracker(
            injectionFactories[VdsTrackerRepository::class to null]?.invoke() as VdsTrackerRepository,
            injectionFactories[Gson::class to "MiniAppSdk"]?.invoke() as Gson
        )
        // This line is reached only if a Gson was registered under "MiniAppSdk" before this call.
        // Otherwise the cast above throws, and VDSTracker is never registered, while the earlier
        // entries remain.
        injectionFactories[VDSTracker::class to null] = { tracker }
    }
}
