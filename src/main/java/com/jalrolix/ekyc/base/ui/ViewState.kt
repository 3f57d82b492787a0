package com.jalrolix.ekyc.base.ui

/** What a screen shows besides its content: for now only whether a request is running. */
data class ViewState(val isLoading: Boolean = false)
