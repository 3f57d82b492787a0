/*
 * Factory of the mini app screen's view model for MiniAppActivity.
 */
package vn.dalriza.miniappsdk.runtime.display.main

import androidx.lifecycle.ViewModelProvider
import vn.dalriza.miniappsdk.common.core.ViewModelFactory

internal fun provideMiniAppViewModelFactory(): ViewModelProvider.Factory = ViewModelFactory { MiniAppViewModel() }
