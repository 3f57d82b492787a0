/*
 * Declares one top-level string constant that callers can use as a key.
 */
package vn.dalriza.miniappsdk.v2

const val LAUNCH_CONFIG_MODE = "launch_config_mode"
