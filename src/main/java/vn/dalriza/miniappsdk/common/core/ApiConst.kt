/*
 * Holds the API base address, the login endpoint path and the names of the HTTP headers sent with
 * requests.
 */
package vn.dalriza.miniappsdk.common.core

object ApiConst {
    const val baseUrl = "http://api-stub.example/"
    const val LOGIN_PATH = "/app-center/api/v1/public/open-api/login"

    const val HEADER_API_KEY = "X-API-KEY"
    const val HEADER_X_VAULT_TOKEN = "X-Vault-Token"
    const val HEADER_DEVICE_ID = "deviceId"
    const val HEADER_OS_VERSION = "osVersion"
    const val HEADER_APP_VERSION = "appVersion"
}
