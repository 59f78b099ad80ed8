/*
 * Maps the bar's progress to the camera's linear zoom, which runs from 0 to 1.
 */
package listeners

import android.widget.SeekBar
import com.ralrobex.scanlibrary.camera.NewMtCameraMaginActivity

/** Sets the camera's linear zoom from the bar (0..100). */
class LinearZoomChangeListener(private val activity: NewMtCameraMaginActivity) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // For example, 50 gives 0.5, half way between the minimum and maximum zoom; with no camera
        // control, nothing happens.
        activity.cameraControl?.setLinearZoom(progress / 100f)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}

    override fun onStopTrackingTouch(seekBar: SeekBar) {}
}
