/*
 * Lists the deployment environments, each tied to the base URL that getDefaultBaseUrl returns for
 * the active config.
 */
package vn.dalriza.network2.config

public enum class VDONetworkEnvironment(internal val defaultBaseUrl: String) {
    STAGING("http://203.0.113.10:8080/"),
    ALPHA("http://203.0.113.10:80/"),
    BETA("https://beta-api.example/betamm/"),
    UAT("https://uat-api.example/uatmm/"),
    PROD("https://api.example/")
}
