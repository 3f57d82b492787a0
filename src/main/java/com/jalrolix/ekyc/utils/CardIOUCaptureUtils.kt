/*
 * Decides when a stream of detected card boxes is steady enough to capture. Each call records the
 * box under its timestamp and waits until the oldest stored box is at least a second old. It then
 * keeps only the last second of boxes and requires every consecutive pair to overlap with IoU of
 * at least THRESHOLD. Success clears the history.
 */
package com.jalrolix.ekyc.utils

import android.graphics.RectF
import android.util.Log
import com.jalrolix.ekyc.utils.extension.area

object CardIOUCaptureUtils {
    var THRESHOLD = 0.92f
    private var recentBoxes = mutableMapOf<Long, RectF>()
    private var MAX_TIME_IN_MILLI_SECOND = 1000

    // this function is used on detection results to make sure the detection area is stable
    // across the last couple frames.
    // Each two consecutive boxes are compared to make sure they intersect each other by at least THRESHOLD
    // area of union.
    // only boxes from frames captured within MAX_TIME_IN_MILLI_SECOND are compared.
    // if the intersecting check passed, we reset the queue
    // TODO: make sure this function is thread-safe
    fun checkValidFrame(box: RectF): Boolean {
        // Two calls in the same millisecond share a key, so the later box replaces the earlier
        // one.
        recentBoxes[System.currentTimeMillis()] = box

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
            val intersectedRoI = RectF()
            // For example, boxes (0,0,100,100) and (4,0,104,100) intersect in 9600 of a 10400
            // union, an IoU of about 0.923, which passes 0.92.
            val isIntersect = intersectedRoI.setIntersect(prev, next)

            // ensures that 2 rectangles is intersect with a big enough area.
            if (!isIntersect || area(intersectedRoI) / area(prev).plus(area(next))
                    .minus(area(intersectedRoI)) < THRESHOLD
            ) {
                return false
            } else {
                continue
            }
        }

        reset()

        return true
    }

    fun reset() {
        recentBoxes.clear()
    }
}
