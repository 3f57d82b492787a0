package vn.dalriza.miniappsdk.common.core

/**
 * Exception thrown when an invalid activity context is provided.
 */
internal class InValidActivityContextException :
    SdkException("The Given Context is not Activity Context")
