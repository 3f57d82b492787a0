package com.jalrolix.ekyc.base.ui

/** A LiveData value that is handled once: getContentIfNotHandled gives it to the first caller only. */
open class SingleHandlerEvent<out T>(private val content: T) {

    var hasBeenHandled = false
        private set

    fun getContentIfNotHandled(): T? =
        if (hasBeenHandled) null else {
            hasBeenHandled = true
            content
        }
}
