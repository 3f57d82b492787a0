/*
 * Downloads a PDF through the repository and turns the result into a byte-stream response that
 * callers can read directly. A success with a body yields that body's stream. Every other outcome,
 * including a thrown exception other than cancellation, becomes an error value instead of propagating.
 */
package vn.dalriza.miniappsdk.service.permission.feature.usecase

import java.io.InputStream
import kotlin.coroutines.cancellation.CancellationException

import vn.dalriza.network2.model.VDONetworkResponse

class DownloadPdfUseCase {
    
    private val permissionRepository by DownloadPdfUseCasePermissionRepositoryDelegate(null)
    
    suspend operator fun invoke(url: String): VDONetworkResponse<InputStream> {
        return try {
            when (val response = permissionRepository.downloadPdf(url)) {
                is VDONetworkResponse.Success -> {
                    val responseBody = response.body
                    if (responseBody != null) {
                        val inputStream = responseBody.byteStream()
                        VDONetworkResponse.Success(inputStream)
                    } else {
                        // A success with no body is reported as an error, so every Success this
                        // method returns carries a non-null stream.
                        VDONetworkResponse.Error(
                            null,
                            null,
                            Exception("Empty response body")
                        )
                    }
                }
                is VDONetworkResponse.Error -> {
                    // The repository error's code, error and error body are carried over, while
                    // the first argument stays null here as in every other error built in this
                    // method.
                    VDONetworkResponse.Error(
                        null,
                        response.code,
                        response.error,
                        response.errorBody
                    )
                }
                else -> {
                    VDONetworkResponse.Error(
                        null,
                        null,
                        Exception("Unknown network error")
                    )
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Any other exception from the repository call or the body access ends up here, so callers
            // only ever inspect the returned response.
            VDONetworkResponse.Error(null, null, e)
        }
    }
}
