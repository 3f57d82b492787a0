/*
 * Contract for a parcelable mini app instance. It exposes a manifest, a config, an extra info map
 * and a child mini app config. Two update overloads replace the manifest or the config, and two
 * parse methods turn permission code strings into Permission values.
 */
package vn.dalriza.miniappsdk.common.core

import android.os.Parcelable

/**
 * Interface representing a miniapp instance.
 *
 * Defines the contract for miniapp objects.
 */
interface MiniApp : Parcelable {

    /**
     * The manifest containing metadata about the miniapp.
     */
    val miniAppManifest: MiniAppManifest

    /**
     * The configuration settings for the miniapp.
     */
    val config: MiniAppConfig

    /**
     * Additional extra information about the miniapp.
     */
    val miniAppExtraInfo: Map<String, Any?>

    /**
     * Configuration settings for a child miniapp.
     */
    val childMiniAppConfig: ChildMiniAppConfig?

    /**
     * Updates the miniapp manifest with new information.
     *
     * @param miniAppManifest The updated manifest
     */
    fun update(miniAppManifest: MiniAppManifest)

    /**
     * Updates the miniapp configuration with new settings.
     *
     * @param miniAppConfig The updated configuration
     */
    fun update(miniAppConfig: MiniAppConfig)

    /**
     * Converts a list of permission code strings into Permission values.
     */
    fun parsePermissionsFromCode(codes: List<String>): List<Permission?>

    /**
     * Converts one permission code string into its Permission.
     */
    fun parsePermissionFromCode(code: String): Permission?
}
