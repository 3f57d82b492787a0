/*
 * Creates an AutoClearedValue of type T tied to the receiving Fragment.
 */
package com.jalrolix.ekyc.utils

import androidx.fragment.app.Fragment

fun <T> Fragment.autoCleared() = AutoClearedValue<T>(this)
