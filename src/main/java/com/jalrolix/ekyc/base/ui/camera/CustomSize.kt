package com.jalrolix.ekyc.base.ui.camera

/** A width x height in pixels (screen, preview or picture size). */
data class CustomSize(val width: Int, val height: Int) {
    val ratio: Float get() = if (height == 0) 0f else width.toFloat() / height
}
