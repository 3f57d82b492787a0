package vn.dalriza.network2.model

/**
 * A header whose value NetworkSDKInterceptor asks for again on every intercepted call.
 */
interface VDOFreshHeader {
    val key: String

    fun provideValue(): String
}
