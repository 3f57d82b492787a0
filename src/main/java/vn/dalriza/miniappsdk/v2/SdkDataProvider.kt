/*
 * Turns the responses of four mini-app use cases into Kotlin Result values. Each use case is
 * obtained through a delegate that looks it up in the injection registry the first time it is
 * read. Every method follows the same path: call the use case, then branch on the response type. A
 * success with a body gives success. A success without a body, an error, any other response type
 * or a thrown exception all give a failure carrying an SdkException or InitMiniAppException.
 */
package vn.dalriza.miniappsdk.v2

import unnamed.LoginMiniAppResponse
import vn.dalriza.miniappsdk.common.core.InitMiniAppException
import vn.dalriza.miniappsdk.common.core.SdkException
import vn.dalriza.miniappsdk.service.miniappmanagement.miniapp.usecase.GetListMiniAppUseCase
import vn.dalriza.miniappsdk.service.miniappmanagement.miniapp.usecase.GetMiniAppUseCase
import vn.dalriza.miniappsdk.service.miniappmanagement.miniapp.usecase.GetSimpleMiniAppUseCase
import vn.dalriza.miniappsdk.service.miniappmanagement.miniapp.usecase.LoginMiniAppUseCase
import vn.dalriza.miniappsdk.service.miniappmanagement.pojo.GetListMiniAppResponse
import vn.dalriza.miniappsdk.service.miniappmanagement.pojo.GetMiniAppResponse
import vn.dalriza.network2.model.VDONetworkResponse
import kotlin.coroutines.cancellation.CancellationException

class SdkDataProvider {

    /**
     * All four delegates use a null name. The lookup runs on first read, which happens inside a
     * method's try block, so a missing registration or a wrong type comes back as a failure Result
     * rather than escaping.
     */
    private val getListMiniAppUseCase: GetListMiniAppUseCase by ListMiniAppUseCaseDelegate(null)
    private val getSimpleMiniAppUseCase: GetSimpleMiniAppUseCase by SimpleMiniAppUseCaseDelegate(null)
    private val getMiniAppUseCase: GetMiniAppUseCase by MiniAppUseCaseDelegate(null)
    private val loginMiniAppUseCase: LoginMiniAppUseCase by LoginMiniAppUseCaseDelegate(null)

    suspend fun getListMiniAppManifest(
        miniAppStatus: Int?,
        page: Int?,
        size: Int?
    ): Result<GetListMiniAppResponse> {
        return try {
            val response = getListMiniAppUseCase.invoke(miniAppStatus, page, size)
            // The return inside the success argument leaves the whole function, so a Success with
            // a null body yields "Empty response body" and never reaches Result.success.
            when (response) {
                is VDONetworkResponse.Success<GetListMiniAppResponse> -> Result.success(
                    response.body ?: return Result.failure(SdkException("Empty response body"))
                )

                is VDONetworkResponse.Error<GetListMiniAppResponse> -> {
                    // The error body may be null; then the message falls back to "Unknown error"
                    // and the code to null.
                    val errorResponse = response.body
                    Result.failure(
                        InitMiniAppException(
                            errorResponse?.status?.displayMessage ?: "Unknown error",
                            errorResponse?.status?.code
                        )
                    )
                }

                else -> Result.failure(SdkException("Unknown error", Throwable()))
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // The cause is e's own cause when it has one, so e itself is dropped from the chain.
            // For example, e wrapping X reports e's message with X as the cause.
            Result.failure(SdkException(e.message ?: "Unknown error", e.cause ?: e))
        }
    }

    suspend fun getSimpleMiniAppManifest(
        miniAppId: Int,
        version: String?
    ): Result<GetMiniAppResponse> {
        return try {
            val response = getSimpleMiniAppUseCase.invoke(miniAppId, version ?: "")
            // Here an Error is reported from the error attached to the response, using its message
            // or else the response message, rather than from a status in the body.
            when (response) {
                is VDONetworkResponse.Success<GetMiniAppResponse> -> Result.success(
                    response.body ?: return Result.failure(SdkException("Empty response body"))
                )

                is VDONetworkResponse.Error<GetMiniAppResponse> -> Result.failure(
                    SdkException(
                        response.error?.message ?: response.message,
                        response.error
                    )
                )

                else -> Result.failure(SdkException("Unknown error", Throwable()))
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(SdkException(e.message ?: "Unknown error", e.cause ?: e))
        }
    }

    suspend fun getMiniAppManifest(miniAppKey: String?, versionCode: String? = null): Result<GetMiniAppResponse> {
        return try {
            val response = getMiniAppUseCase.invoke(miniAppKey ?: "", versionCode)
            when (response) {
                is VDONetworkResponse.Success<GetMiniAppResponse> -> Result.success(
                    response.body ?: return Result.failure(SdkException("Empty response body"))
                )

                is VDONetworkResponse.Error<GetMiniAppResponse> -> {
                    // The status is read from responseStatus here, not from status as in the list
                    // call.
                    val errorResponse = response.body
                    Result.failure(
                        InitMiniAppException(
                            errorResponse?.responseStatus?.displayMessage ?: "Unknown error",
                            errorResponse?.responseStatus?.code
                        )
                    )
                }

                else -> Result.failure(SdkException("Unknown error", Throwable()))
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(SdkException(e.message ?: "Unknown error", e.cause ?: e))
        }
    }

    suspend fun loginMiniApp(): Result<LoginMiniAppResponse> {
        return try {
            val response = loginMiniAppUseCase.invoke()
            when (response) {
                is VDONetworkResponse.Success<LoginMiniAppResponse> -> Result.success(
                    response.body ?: return Result.failure(SdkException("Empty response body"))
                )

                is VDONetworkResponse.Error<LoginMiniAppResponse> -> {
                    val errorResponse = response.body
                    Result.failure(
                        InitMiniAppException(
                            errorResponse?.responseStatus?.displayMessage ?: "Unknown error",
                            errorResponse?.responseStatus?.code
                        )
                    )
                }

                else -> Result.failure(SdkException("Unknown error", Throwable()))
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Unlike the other three methods, this one keeps the caught exception itself as the
            // cause instead of its cause.
            Result.failure(SdkException(e.message ?: "Unknown error", e))
        }
    }
}
