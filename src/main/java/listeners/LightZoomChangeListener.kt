/*
 * Maps the bar's progress to the window brightness. For example, 128 becomes 128 / 255 ≈ 0.50.
 */
package listeners

import android.app.Activity
import android.widget.SeekBar

/** Sets the window's brightness from the bar (0..255). */
class LightZoomChangeListener(private val activity: Activity) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        val params = activity.window.attributes
        params.screenBrightness = progress / 255f
        // The attributes must be assigned back, or the window does not apply the new brightness.
        activity.window.attributes = params
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}

    override fun onStopTrackingTouch(seekBar: SeekBar) {}
}
