/*
 * Variants of a request body, each pairing its content with a media type string that
 * toOkhttpRequestBody converts. ObjectBody is the only variant that also gets a JSON Content-Type
 * header from VDORequest.Builder.
 */
package vn.dalriza.network2.model

import java.io.File

open class VDORequestBody {
    class StringBody(val body: String, val mediaType: String? = "text/plain") : VDORequestBody()
    class FileBody(val body: File, val mediaType: String? = "application/json") : VDORequestBody()
    class ObjectBody<T>(val body: T, val mediaType: String? = "application/json") : VDORequestBody()
    /**
     * This is the only variant without a default media type: it is null unless the caller passes
     * one.
     */
    class ByteArrayBody(val body: ByteArray, val mediaType: String? = null) : VDORequestBody()
    class FormEncoded(val body: Map<String, String>, val mediaType: String? = "application/x-www-form-urlencoded") : VDORequestBody()
}
