/*
 * Loads the mini-app native library on first use and exposes its private key function.
 */
package vn.dalriza.miniappsdk.util

object Secret {
    init {
        System.loadLibrary("mini-app")
    }

    external fun privateKey(): String
}
