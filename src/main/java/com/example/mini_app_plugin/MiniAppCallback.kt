/*
 * Declares lifecycle notifications for a mini app, each keyed by its mini app key, with a message
 * for errors.
 */
package com.example.mini_app_plugin

interface MiniAppCallback {
    fun miniAppDidInitialization(miniAppKey: String)
    fun miniAppWillEnterForeground(miniAppKey: String)
    fun miniAppWillResignActive(miniAppKey: String)
    fun miniAppInError(miniAppKey: String, error: String)
    fun miniAppUnloading(miniAppKey: String)
}
