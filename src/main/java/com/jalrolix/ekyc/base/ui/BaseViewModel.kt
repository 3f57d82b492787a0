/*
 * Holds a loading flag the screens observe and turns request failures into messages for the user.
 */
package com.jalrolix.ekyc.base.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.jalrolix.ekyc.exception.KycApiException
import java.io.IOException

/** Loading state shared by the screens, and the message shown for a failed request. */
abstract class BaseViewModel : ViewModel() {

    private val _state = MutableLiveData(ViewState())
    val state: LiveData<ViewState> = _state

    fun showLoading() {
        // postValue works from background threads; several posts before the main thread runs keep
        // only the last.
        _state.postValue(ViewState(isLoading = true))
    }

    fun hideLoading() {
        _state.postValue(ViewState(isLoading = false))
    }

    /**
     * API errors show their own message, IO errors a no-network text, and anything else its
     * message, with a generic text when the error or its message is null.
     */
    fun getMessageFromException(throwable: Throwable?): String = when (throwable) {
        is KycApiException -> throwable.message ?: "Có lỗi xảy ra"
        is IOException -> "Không có kết nối mạng"
        else -> throwable?.message ?: "Có lỗi xảy ra"
    }
}
