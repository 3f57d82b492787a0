/*
 * Moves the single isFromStart flag into and out of a Bundle: toBundle writes it under the key
 * "isFromStart" and fromBundle reads it back, so both must keep the same key.
 */
package com.jalrolix.ekyc.ui.face.advanced_face_guide

import android.os.Bundle
import androidx.navigation.NavArgs

data class AdvancedFaceGuideFragmentArgs(
    val isFromStart: Boolean = true
) : NavArgs {
    @Suppress("UNCHECKED_CAST")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("isFromStart", this.isFromStart)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AdvancedFaceGuideFragmentArgs {
            bundle.setClassLoader(AdvancedFaceGuideFragmentArgs::class.java.classLoader)
            val __isFromStart : Boolean
            if (bundle.containsKey("isFromStart")) {
                __isFromStart = bundle.getBoolean("isFromStart")
            } else {
                // A missing key falls back to true, matching the constructor default.
                __isFromStart = true
            }
            return AdvancedFaceGuideFragmentArgs(__isFromStart)
        }
    }
}
