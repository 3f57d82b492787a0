package vn.dalriza.miniappsdk.common.core

/**
 * Exception thrown when an invalid application context is provided.
 */
internal class InValidApplicationContextException :
    SdkException("The Given Context is not Application Context")
