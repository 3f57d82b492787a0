/*
 * Extension that gives any MiniApp the id from its manifest.
 */
@file:JvmName("MiniAppKt")

package vn.dalriza.miniappsdk.common.core

fun MiniApp.getMiniAppId(): Int = miniAppManifest.miniAppId
