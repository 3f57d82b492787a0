/*
 * In-memory values that live as long as the SDK process: the tracking endpoint and tokens a v1
 * mini app hands over with EVENT_TRACKING, and the ad id sent with the events. init creates the
 * single instance; until then instance is null.
 */
package vn.dalriza.miniappsdk.common.storage

class MiniAppCache private constructor() {
    var trackingAppToken: String = ""
    var trackingAuthToken: String = ""
    var trackingUrl: String = ""
    var idfv: String = ""

    companion object {
        @Volatile
        var instance: MiniAppCache? = null
            private set

        fun init() {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) instance = MiniAppCache()
                }
            }
        }
    }
}
