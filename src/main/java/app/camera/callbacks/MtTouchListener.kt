/*
 * Turns a single tap on the view finder into an autofocus request at that point and shows the
 * focus indicator there; zoom, scroll and fling are ignored.
 */
package app.camera.callbacks

import android.annotation.SuppressLint
import android.graphics.Point
import android.util.Log
import com.ralrobex.scanlibrary.camera.NewMtCameraMaginActivity
import androidx.camera.core.FocusMeteringAction
import androidx.core.content.ContextCompat
import gesture.TouchFocusListener
import java.util.concurrent.TimeUnit

class MtTouchListener(private val activity: NewMtCameraMaginActivity) : TouchFocusListener.Callback {
    @SuppressLint("LongLogTag")
    override fun onSingleTap(x: Float, y: Float) {
        Log.d("NewMtCameraMaginActivity", "单击")
        // A null view finder or factory makes point null, and the !! below then throws.
        val point = activity.viewFinder
            ?.meteringPointFactory?.createPoint(x, y)
        // Only FLAG_AF is set, and the focus is auto-cancelled after 3 seconds.
        val action = FocusMeteringAction.Builder(point!!, FocusMeteringAction.FLAG_AF).apply { setAutoCancelDuration(3L, TimeUnit.SECONDS) }.build()
        activity.apply {
            // toInt truncates, so a tap at (120.7, 340.2) draws the indicator at (120, 340).
            focusView!!.startFocus(Point(x.toInt(), y.toInt()))
            cameraControl!!.startFocusAndMetering(action).apply {
                addListener(
                    FocusResultHandler(this, activity),
                    ContextCompat.getMainExecutor(activity)
                )
            }
        }
    }

    override fun onZoom(scale: Float) {
    }

    override fun onScroll(e2x: Float, e2y: Float) {
    }

    override fun onFling(e2x: Float, e2y: Float) {
    }
}
