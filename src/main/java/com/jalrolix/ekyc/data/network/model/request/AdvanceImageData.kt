/*
 * Pairs an image id with its pose label, and both fields go to JSON under the keys id and
 * label_pose.
 */
package com.jalrolix.ekyc.data.network.model.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class AdvanceImageData(
    @Expose
    @SerializedName("id")
    val id: String,
    @Expose
    @SerializedName("label_pose")
    val labelPose: String,
)
