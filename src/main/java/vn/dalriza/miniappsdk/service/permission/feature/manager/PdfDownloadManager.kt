/*
 * Downloads a policy PDF by its full URL (the terms link of a mini app) with a plain GET. The body
 * is handed over unread; a failed call or a non-2xx answer becomes an Error with the HTTP code.
 */
package vn.dalriza.miniappsdk.service.permission.feature.manager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.ResponseBody
import vn.dalriza.network2.model.VDONetworkResponse

class PdfDownloadManager(private val client: OkHttpClient = OkHttpClient()) {

    suspend fun downloadPdf(url: String): VDONetworkResponse<ResponseBody> = withContext(Dispatchers.IO) {
        try {
            val response = client.newCall(Request.Builder().url(url).get().build()).execute()
            val body = response.body
            if (response.isSuccessful && body != null) {
                VDONetworkResponse.Success(body)
            } else {
                VDONetworkResponse.Error(null, response.code.toString(), Throwable(response.message), body)
            }
        } catch (e: Exception) {
            VDONetworkResponse.Error(null, null, e)
        }
    }
}
