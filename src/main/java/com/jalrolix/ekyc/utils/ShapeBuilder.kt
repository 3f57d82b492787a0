/*
 * Builds a filled rectangle GradientDrawable from the color and radius stored by withColor and
 * withRadius; each build returns a new drawable.
 */
package com.jalrolix.ekyc.utils

import android.content.Context
import android.graphics.drawable.GradientDrawable

/** Builds a rounded rectangle; withRadius takes a dimension resource id. */
class ShapeBuilder(private val context: Context) {
    private var color: Int = 0
    private var radius: Float = 0f

    fun withColor(color: Int) = apply { this.color = color }

    fun withRadius(radiusRes: Int) = apply {
        // Zero means no resource, so the corners stay square. Any other id is read as a dimension
        // in pixels, unrounded.
        radius = if (radiusRes == 0) 0f else context.resources.getDimension(radiusRes)
    }

    fun build(): GradientDrawable = GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        cornerRadius = radius
        setColor(color)
    }
}
