/*
 * Builds a request in steps and returns the relative path, with its query, separately from an
 * OkHttp Request.Builder that holds the method, body and headers. The builder sets no URL, so
 * whoever uses the result must join path to a base URL. Each body method also calls
 * checkRequestBody, so ObjectBody requests get a JSON Content-Type.
 */
package vn.dalriza.network2.model

import java.net.URLEncoder
import okhttp3.Request
import vn.dalriza.network2.utils.toOkhttpRequestBody

class VDORequest private constructor(
        val path: String,
        val requestBuilder: Request.Builder,
        val tag: String? = null
) {
    class Builder {
        private var path: String = ""
        private var params: List<Pair<String, String>> = emptyList()
        private val requestBuilder = Request.Builder()
        private val headers = arrayListOf<VDORequestHeader>()
        private var tag: String? = null

        fun setPath(path: String): Builder {
            // Spaces and slashes are trimmed at both ends, so " /user/info/ " becomes "user/info".
            this.path = path.trim(' ', '/')
            return this
        }

        fun get(params: List<Pair<String, String>> = emptyList()): Builder {
            this.requestBuilder.method("GET", null)
            this.params = params
            return this
        }

        fun get(params: Map<String, String>): Builder {
            // Each entry becomes a name and value pair, which get(List) then stores as the query
            // parameters.
            return get(params.keys.mapNotNull { key ->
                params[key]?.let {
                    key to it
                }
            })
        }

        fun head(): Builder {
            this.requestBuilder.method("HEAD", null)
            return this
        }

        fun post(body: VDORequestBody): Builder {
            // The method is set before checkRequestBody, and the Content-Type it adds goes onto
            // the same requestBuilder.
            this.requestBuilder.method("POST", body.toOkhttpRequestBody())
            checkRequestBody(body)
            return this
        }

        fun put(body: VDORequestBody): Builder {
            this.requestBuilder.method("PUT", body.toOkhttpRequestBody())
            checkRequestBody(body)
            return this
        }

        fun patch(body: VDORequestBody): Builder {
            this.requestBuilder.method("PATCH", body.toOkhttpRequestBody())
            checkRequestBody(body)
            return this
        }

        fun delete(body: VDORequestBody): Builder {
            this.requestBuilder.method("DELETE", body.toOkhttpRequestBody())
            checkRequestBody(body)
            return this
        }

        fun addHeader(vararg header: VDORequestHeader): Builder {
            header.forEach {
                // Removing the key first means the latest value wins, so adding Content-Type twice
                // leaves only one such header.
                requestBuilder.removeHeader(it.key)
                requestBuilder.addHeader(it.key, it.value)
            }
            // This list keeps every header passed in, duplicates included, even though
            // requestBuilder holds only the last value for each key.
            headers.addAll(header)
            return this
        }

        fun setTag(tag: String): Builder {
            this.tag = tag
            return this
        }

        private fun checkRequestBody(body: VDORequestBody) {
            if (body is VDORequestBody.ObjectBody<*>) {
                addHeader(VDORequestHeader("Content-Type", "application/json"))
            }
        }

        fun build() = VDORequest(
                path = buildPath(),
                requestBuilder = requestBuilder,
                tag = tag
        )

        /**
         * Starts the query with "&" if the path already has a "?" and with "?" otherwise, then
         * joins the pairs with "&". For example, path "a?x=1" with params (b,2),(c,3) gives
         * "a?x=1&b=2&c=3". With no params, the plain path is returned without the separator.
         */
        private fun buildPath(): String {
            val sbPath = StringBuffer(path)

            sbPath.append(
                    if (path.contains('?')) {
                        "&"
                    } else {
                        "?"
                    }
            )
            params.forEachIndexed { index, param ->
                sbPath.append(param.first).append("=").append(URLEncoder.encode(param.second, "UTF-8"))
                if (index != params.size - 1) {
                    sbPath.append("&")
                }
            }
            return if (params.isNotEmpty()) {
                sbPath.toString()
            } else {
                path
            }
        }
    }
}
