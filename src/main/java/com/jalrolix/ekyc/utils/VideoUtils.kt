/*
 * Builds a short time-lapse video from camera frames kept in one shared, process-wide list. Frames
 * are added no faster than one every 150 ms. encodeImages encodes every frame when there are 15 or
 * fewer. Otherwise it samples frames from the start, middle and end thirds, then tries larger
 * samples while the file stays under a size limit. clear() must run between sessions, because the
 * frame list and the start time both carry over.
 */
package com.jalrolix.ekyc.utils

import android.app.Activity
import android.graphics.Bitmap
import com.jalrolix.ekyc.ui.vidproc.TimeLapseEncoder
import java.io.File

object VideoUtils {
    /**
     * Holds strong references to every accepted frame until clear() is called.
     */
    private val bitmaps = mutableListOf<Bitmap>()
    private var minFrameIntervalMs = 150  // Set the minimum interval between frames (in milliseconds)
    private var lastFrameTime = 0L  // Tracks the time of the last frame added
    /**
     * A value of 0 means no frame yet; the encoder divides the frame count by the time since this
     * moment to get the frame rate.
     */
    private var startTime: Long = 0L  // Time when the first frame was added
    private var baseSampleCount = 4  // Base number of samples to take from each region
    private var maxSampleCount = 10
    private var lastVideoFile: File? = null

    fun addBitmap(bitmap: Bitmap) {
        if (startTime == 0L) {
            startTime = System.currentTimeMillis()
        }
        val currentTime = System.currentTimeMillis()

        // If this is the first frame or the interval between the last frame and current frame is greater than minFrameIntervalMs
        if (bitmaps.isEmpty() || (currentTime - lastFrameTime) > minFrameIntervalMs) {
            bitmaps.add(bitmap)
            lastFrameTime = currentTime
        }
    }

    fun clear() {
        startTime = 0
        lastFrameTime = 0
        bitmaps.clear()
    }

    fun encodeImages(activity: Activity, debug: Boolean, configFileSizeMb: Float): String? {
      // The size limit is never below 1 MB; for example, a config of 0.5 gives 1, and 3 gives 3.
      var fileSizeMb = 1.0f
        if (configFileSizeMb > 1) fileSizeMb = configFileSizeMb

        if (bitmaps.isEmpty()) {
            return null
        }
        lastVideoFile = null
        try {
            if (bitmaps.size <= 15) {
                lastVideoFile = encodeToVideoFile(bitmaps, activity, debug)
            } else {
                // Each third is a list of frame indices; sampling removes the picked indices, so
                // later draws from the same third never repeat a frame.
                val (head, body, tail) = splitBitmapList(bitmaps)
                val headRandomNumber = getRandomNumbersFromSubList(head, 4)
                val bodyRandomNumber = getRandomNumbersFromSubList(body, 4)
                val tailRandomNumber = getRandomNumbersFromSubList(tail, 4)
                // Up to 12 indices, sorted so the frames stay in time order.
                var listNumber = (headRandomNumber + bodyRandomNumber + tailRandomNumber).sorted()
                var bitmapList = createNewBitmapList(bitmaps, listNumber).toMutableList()
                val videoFile = encodeToVideoFile(bitmapList, activity, debug)

                lastVideoFile = videoFile

                // The size is measured in fractional megabytes, so a 1.9 MB file counts as 1.9.
                if (videoFile.length() / 1024f / 1024f < fileSizeMb) {
                    // Runs six passes, for i from 5 to 10. Each pass adds one unused index per
                    // third to the previous sample, so each candidate grows by about 3 frames.
                    for (i in baseSampleCount + 1..maxSampleCount) {
                        val headRandomNumberTemp = getRandomNumbersFromSubList(head, 1)
                        val bodyRandomNumberTemp = getRandomNumbersFromSubList(body, 1)
                        val tailRandomNumberTemp = getRandomNumbersFromSubList(tail, 1)
                        val listNumberTemp =
                            (headRandomNumberTemp + bodyRandomNumberTemp + tailRandomNumberTemp + listNumber).sorted()
                        listNumber = listNumberTemp
                        bitmapList = createNewBitmapList(bitmaps, listNumberTemp).toMutableList()
                        // Each candidate is written beside the kept file, which it replaces only
                        // when it fits; the first one over the limit is dropped and stops the loop.
                        val nextFile = encodeToVideoFile(bitmapList, activity, debug, File(videoFile.parentFile, "next_" + videoFile.name))
                        if (nextFile.length() / 1024f / 1024f > fileSizeMb) {
                            nextFile.delete()
                            break
                        } else {
                            nextFile.renameTo(videoFile)
                        }
                    }
                }
            }
        } catch (e: Exception) {
        }
        // Returns the last file kept before any exception, or null if none was set.
        return lastVideoFile?.path
    }

    private fun encodeToVideoFile(bitmapList: List<Bitmap>, activity: Activity, debug: Boolean, videoFile: File = FileUtils.createNewVideoFile(activity, debug)): File {
        // Removes an existing file so the encoder starts from an empty path.
        if (videoFile.exists()) {
            videoFile.delete()
        }
        val processingTime = System.currentTimeMillis() - startTime
        val processingTimeSeconds = processingTime / 1000.0f
        // For example, 12 frames over 8 seconds gives 1.5, floored to 1; a result of 0 falls back
        // to 1 fps.
        val framesPerSecond = Math.floor((bitmapList.size / processingTimeSeconds).toDouble()).toFloat()
        val frameRate = if (framesPerSecond > 0) framesPerSecond.toInt() else 1
        val localEncoder = TimeLapseEncoder()
        localEncoder.encode(videoFile.path, bitmapList, frameRate)
        return videoFile
    }

    fun createNewBitmapList(bitmaps: List<Bitmap>, listNumber: List<Int>): List<Bitmap> {
        val newBitmapList = mutableListOf<Bitmap>()
        listNumber.forEach {
            // Indices outside the list are skipped, not clamped.
            val index = if (it < 0 || it > bitmaps.size - 1) {
                return@forEach
            } else {
                it
            }
            newBitmapList.add(bitmaps[index])
        }
        return newBitmapList
    }

    fun splitBitmapList(bitmaps: List<Bitmap>): Triple<MutableList<Int>, MutableList<Int>, MutableList<Int>> {
        // For 17 frames, third is 5 and remainder is 2, giving head 0–4, body 5–10 and tail 11–16;
        // the body gets at most one extra frame.
        val third = bitmaps.size / 3
        val remainder = bitmaps.size % 3
        val head = mutableListOf<Int>()
        val body = mutableListOf<Int>()
        val tail = mutableListOf<Int>()

        for (i in bitmaps.indices) {
            when {
                i < third -> head.add(i)
                i < third * 2 + minOf(remainder, 1) -> body.add(i)
                else -> tail.add(i)
            }
        }

        return Triple(head, body, tail)
    }

    /**
     * Picks up to n distinct entries at random and removes them from subList; it returns fewer if
     * the list runs out.
     */
    fun getRandomNumbersFromSubList(subList: MutableList<Int>, n: Int): List<Int> {
        val pickedNumbers = mutableListOf<Int>()
        for (i in 0 until n) {
            if (subList.isNotEmpty()) {
                val index = subList.indices.random()
                pickedNumbers.add(subList[index]) // Thêm số được chọn vào danh sách kết quả
                subList.removeAt(index) // Loại bỏ số được chọn khỏi subList
            }
        }
        return pickedNumbers
    }
}
