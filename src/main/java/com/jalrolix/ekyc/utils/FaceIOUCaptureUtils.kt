/*
 * Applies the same timed IoU stability check to face boxes. Boxes are stored by capture time, and
 * nothing passes until the earliest one is MAX_TIME_IN_MILLI_SECOND old. After that, only boxes
 * inside that window are compared pairwise in time order. A failed pair keeps the history for the
 * next call; only success empties it.
 */
package com.jalrolix.ekyc.utils

import android.graphics.RectF
import android.util.Log
import com.jalrolix.ekyc.utils.extension.area

object FaceIOUCaptureUtils {
    var THRESHOLD = 0.92f //Ngưỡng stable của khung hình
    private var recentBoxes = mutableMapOf<Long, RectF>()
    /**
     * This value is public and mutable, and it sets both how long to wait before checking and how
     * far back boxes are kept.
     */
    var MAX_TIME_IN_MILLI_SECOND = 1000

    // this function is used on detection results to make sure the detection area is stable
    // across the last couple frames.
    // Each two consecutive boxes are compared to make sure they intersect each other by at least THRESHOLD
    // area of union.
    // only boxes from frames captured within MAX_TIME_IN_MILLI_SECOND are compared.
    // if the intersecting check passed, we reset the queue
    // TODO: make sure this function is thread-safe

    /*Xử lý logic để tìm thấy khung hình phù hợp nhất*/
    fun checkValidFrame(box: RectF): Boolean {
        recentBoxes[System.currentTimeMillis()] = box

        // On the first call the only key is the current time, so the difference is near zero and
        // the result is false.
        val isEnoughTimeToProcess =
            (System.currentTimeMillis() - (recentBoxes.keys.minOrNull() ?: 0L)) >= MAX_TIME_IN_MILLI_SECOND
        if (!isEnoughTimeToProcess) {
            Log.d("isEnoughTimeToProcess", "$isEnoughTimeToProcess")
            return false
        }

        val now = System.currentTimeMillis()
        recentBoxes =
            recentBoxes.filter { now - it.key <= MAX_TIME_IN_MILLI_SECOND }
                .toMutableMap()

        val list = recentBoxes.entries.sortedBy { it.key }.map { it.value }
        for ((prev, next) in list.dropLast(1).zip(list.drop(1))) {
            /*Lấy phần giao của 2 khung hình tiếp nhau*/
            val intersectedRoI = RectF()
            val isIntersect = intersectedRoI.setIntersect(prev, next)

            // ensures that 2 rectangles is intersect with a big enough area.
            /*IOU (Intersection over Union) = diện tích Phần giao / (diện tích toàn bộ - diện tích phần giao)
             * Nếu kết quả < threshold, tức là khung ảnh k ổn định*/
            if (!isIntersect || area(intersectedRoI) / area(prev).plus(area(next))
                    .minus(area(intersectedRoI)) < THRESHOLD
            ) {
                return false
            } else {
                continue
            }
        }

        // Clearing here means the next capture must again collect a full window of boxes.
        reset()

        return true
    }

    fun reset() {
        recentBoxes.clear()
    }
}
