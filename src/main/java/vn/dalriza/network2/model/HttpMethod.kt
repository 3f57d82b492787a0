/*
 * Lists the HTTP methods that VDORequest.Builder can set on a request.
 */
package vn.dalriza.network2.model

enum class HttpMethod {
    GET, POST, PUT, PATCH, DELETE, HEAD
}
