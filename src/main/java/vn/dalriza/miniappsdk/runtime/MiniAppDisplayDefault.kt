/*
 * Context checks: whether a context is an Activity, and whether it is the application context
 * itself.
 */
package vn.dalriza.miniappsdk.runtime

import android.app.Activity
import android.content.Context

fun isActivityContextValid(context: Context): Boolean = context is Activity

fun isApplicationContextValid(context: Context): Boolean = context === context.applicationContext
