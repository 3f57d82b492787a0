/*
 * Holds the fixed settings for an eKYC session, from access token and host URL to device and
 * tracking details; serializing it with a non-null trackingInput needs that type to be
 * serializable too.
 */
package vn.com.jalrolix.vds.ekycservice.model

import java.io.Serializable

data class EkycConfiguration(
    val accessToken: String,
    val flowKey: String,
    val businessKey: String,
    val ekycId: String? = null,
    val hostUrl: String,
    val shouldShowFlowOverview: Boolean,
    val appVersion: String? = null,
    val osVersion: String? = null,
    val imei: String? = null,
    val sessionId: String? = null,
    val publicKey: String? = null,
    val phoneHead84: String? = null,
    val productName: String? = null,
    val channel: String? = null,
    val trackingInput: VDOEkycTrackingInput? = null
) : Serializable
