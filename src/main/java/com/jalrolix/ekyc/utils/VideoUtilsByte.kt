/*
 * Collects raw frame byte arrays into a shared singleton list, throttled to one every 150 ms. It
 * then encodes a video from a separately supplied list of bitmaps. The byte list only decides
 * whether encoding happens, and the time of its first frame sets the frame rate. clear() resets
 * both the list and the timing for the next session.
 */
package com.jalrolix.ekyc.utils

import android.app.Activity
import android.graphics.Bitmap
import android.hardware.Camera
import android.util.Log
import com.jalrolix.ekyc.ui.vidproc.TimeLapseEncoder

object VideoUtilsByte {
    private val byteFrames = mutableListOf<ByteArray>()
    private var minFrameIntervalMs = 150  // Set the minimum interval between frames (in milliseconds)
    private var lastFrameTime = 0L  // Tracks the time of the last frame added
    private var startTime: Long = 0L  // Time when the first frame was added

    fun addBitmap(byteArray: ByteArray) {
        if (startTime == 0L) {
            startTime = System.currentTimeMillis()
        }
        val currentTime = System.currentTimeMillis()

        // If this is the first frame or the interval between the last frame and current frame is greater than minFrameIntervalMs
        if (byteFrames.isEmpty() || (currentTime - lastFrameTime) > minFrameIntervalMs) {
            byteFrames.add(byteArray)
            lastFrameTime = currentTime
        }
    }


    fun clear() {
        startTime = 0
        lastFrameTime = 0
        byteFrames.clear()
    }

    /**
     * Returns null without writing a file when no byte frames were collected, even if bitmaps is
     * non-empty.
     */
    suspend fun encodeImages(activity: Activity,bitmaps: List<Bitmap>, debug: Boolean): String? {
        Log.d("encodeImages", "start")
        if (getByteArrays().isEmpty()) {
            return null
        }
        val videoFile = FileUtils.createNewVideoFile(activity, debug)
        if (videoFile.exists()) {
            videoFile.delete()
        }
        val processingTime = System.currentTimeMillis() - startTime
        val processingTimeSeconds = processingTime / 1000.0f
        // The rate uses the bitmap count, not the number of byte frames, over the time since the
        // first byte frame; for example, 20 bitmaps over 10 s gives 2 fps.
        val framesPerSecond = Math.floor((bitmaps.size / processingTimeSeconds).toDouble()).toFloat()
        val frameRate = if (framesPerSecond > 0) framesPerSecond.toInt() else 1
        Log.d("encodeImages", "encode")

        val localEncoder = TimeLapseEncoder()
        localEncoder.encode(videoFile.path, bitmaps, frameRate)

        Log.d("encodeImages", "done")

        return videoFile.path
    }


    fun getByteArrays(): List<ByteArray> {
        // Returns the live backing list, so frames added later show up to anyone holding this
        // reference.
        return byteFrames
    }

    fun setCameraParameter(parameters: Camera.Parameters, cameraId: Int, isFront: Boolean) {

    }
}
