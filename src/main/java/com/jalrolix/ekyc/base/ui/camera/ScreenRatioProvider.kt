/*
 * Function object that reads the fragment's current screen-size ratio each time it is invoked.
 */
package com.jalrolix.ekyc.base.ui.camera

internal class ScreenRatioProvider(
    private val fragment: BaseCameraFragment<*, *>
) : () -> Any? {
    override fun invoke() = fragment.screenSize.ratio
}
