package vn.dalriza.network2.model

/**
 * A single header, key and value, applied through VDORequest.Builder.addHeader.
 */
class VDORequestHeader(val key: String, val value: String) : HashMap<String, String>()
