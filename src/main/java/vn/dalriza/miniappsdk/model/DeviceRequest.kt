/*
 * DEVICE_CONFIG request whose data and id can only be set inside this class or by reflection.
 */
package vn.dalriza.miniappsdk.model

import androidx.annotation.Keep

@Keep
class DeviceRequest: Request(
    event = "DEVICE_CONFIG") {
    var data: Data? = null
        private set
    var id: String? = null
        private set

    class Data()
}
