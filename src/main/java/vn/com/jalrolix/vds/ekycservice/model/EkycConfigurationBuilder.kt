/*
 * Assembles an EkycConfiguration step by step: each setter stores one value and returns the same
 * builder so calls chain, and build copies the current values in constructor order. Required
 * strings default to empty and optional ones to null, so build never fails even when nothing was
 * set. The builder stays usable after build, and later setters do not change configurations
 * already built.
 */
package vn.com.jalrolix.vds.ekycservice.model

class EkycConfigurationBuilder() {
    /**
     * Empty rather than null because the matching EkycConfiguration fields are non-null; build
     * passes an empty token if setAccessToken is never called.
     */
    private var accessToken: String = ""
    private var flowKey: String = ""
    private var businessKey: String = ""
    private var ekycId: String? = null
    private var hostUrl: String = ""
    /**
     * Defaults to true, so the flow overview is shown unless setShouldShowFlowOverview(false) is
     * called.
     */
    private var shouldShowFlowOverview = true
    private var appVersion: String? = null
    private var osVersion: String? = null
    private var imei: String? = null
    private var sessionId: String? = null
    private var publicKey: String? = null
    private var phoneHead84: String? = null
    private var productName: String? = null
    private var channel: String? = null
    private var trackingInput: VDOEkycTrackingInput? = null

    fun setAccessToken(token: String): EkycConfigurationBuilder {
        this.accessToken = token
        return this
    }

    fun setFlowKey(key: String): EkycConfigurationBuilder {
        this.flowKey = key
        return this
    }

    fun setBusinessKey(key: String): EkycConfigurationBuilder {
        this.businessKey = key
        return this
    }

    fun setHostUrl(key: String): EkycConfigurationBuilder {
        this.hostUrl = key
        return this
    }

    fun setShouldShowFlowOverview(key: Boolean): EkycConfigurationBuilder {
        this.shouldShowFlowOverview = key
        return this
    }

    /**
     * Optional setters accept only non-null values, so once set, a field cannot be cleared back to
     * null on this builder.
     */
    fun setEkycId(key: String): EkycConfigurationBuilder {
        this.ekycId = key
        return this
    }

    fun setAppVersion(key: String): EkycConfigurationBuilder {
        this.appVersion = key
        return this
    }

    fun setOsVersion(key: String): EkycConfigurationBuilder {
        this.osVersion = key
        return this
    }

    fun setImei(key: String): EkycConfigurationBuilder {
        this.imei = key
        return this
    }

    fun setSessionId(key: String): EkycConfigurationBuilder {
        this.sessionId = key
        return this
    }

    fun setPublicKey(key: String): EkycConfigurationBuilder {
        this.publicKey = key
        return this
    }

    fun setPhoneHead84(key: String): EkycConfigurationBuilder {
        this.phoneHead84 = key
        return this
    }

    fun setProductName(key: String): EkycConfigurationBuilder {
        this.productName = key
        return this
    }

    fun setChannel(key: String): EkycConfigurationBuilder {
        this.channel = key
        return this
    }

    fun setTrackingInput(key: VDOEkycTrackingInput): EkycConfigurationBuilder {
        this.trackingInput = key
        return this
    }

    /**
     * Arguments are positional and must follow EkycConfiguration's parameter order; swapping two
     * adjacent strings such as flowKey and businessKey would still compile but mix the values up.
     */
    fun build(): EkycConfiguration {
        return EkycConfiguration(
            accessToken,
            flowKey,
            businessKey,
            ekycId,
            hostUrl,
            shouldShowFlowOverview,
            appVersion,
            osVersion,
            imei,
            sessionId,
            publicKey,
            phoneHead84,
            productName,
            channel,
            trackingInput
        )
    }
}
