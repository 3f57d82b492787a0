/*
 * Computes how many degrees a camera frame must be rotated to appear upright, combining the
 * display's rotation with the sensor orientation read from the camera2 characteristics.
 */
package com.jalrolix.ekyc.utils

import android.app.Activity
import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.util.SparseIntArray
import android.view.Surface

object CameraHelper {
    private val rotationDegrees = SparseIntArray()

    init {
        rotationDegrees.append(Surface.ROTATION_0, 0)
        rotationDegrees.append(Surface.ROTATION_90, 90)
        rotationDegrees.append(Surface.ROTATION_180, 180)
        rotationDegrees.append(Surface.ROTATION_270, 270)
    }

    fun getRotationCompensation(cameraId: Int, activity: Activity): Int {
        // Camera id 1 is taken as the front camera, and the same id is passed as the camera2 id
        // string.
        val isFrontFacing = cameraId == 1
        val deviceRotation = activity.windowManager.defaultDisplay.rotation
        var rotationCompensation =
            rotationDegrees.get(deviceRotation)

        val cameraManager =
            activity.getSystemService(Context.CAMERA_SERVICE) as CameraManager
        val sensorOrientation =
            cameraManager
                .getCameraCharacteristics(cameraId.toString())
                .get(CameraCharacteristics.SENSOR_ORIENTATION)!!

        // The front camera adds the two angles, while the back camera subtracts them and adds 360
        // to stay non-negative; for example, sensor 90 with the display at 270 gives
        // (90-270+360)%360 = 180.
        if (isFrontFacing) {
            rotationCompensation =
                (sensorOrientation + rotationCompensation) % 360
        } else {
            rotationCompensation =
                (sensorOrientation - rotationCompensation + 360) % 360
        }
        return rotationCompensation
    }
}
