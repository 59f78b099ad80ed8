/*
 * Implements tap-to-focus for the camera activity that CameraBindTask installs it on. A single tap
 * on the preview becomes a three-second autofocus request at that point, and the focus indicator
 * is shown there. FocusResultTask reports the outcome on the main thread. Zoom and drag events are
 * ignored.
 */
package app.camera.callbacks

import android.graphics.Point
import android.util.Log
import com.ralrobex.scanlibrary.camera.SpyglassToolsActivity
import androidx.camera.core.FocusMeteringAction
import androidx.core.content.ContextCompat
import gesture.TouchFocusListener
import java.util.concurrent.TimeUnit

class SpyglassFocusGestureListener(private val activity: SpyglassToolsActivity) : TouchFocusListener.Callback {
    override fun onZoom(ratio: Float) {

    }

    override fun onDragStart(x: Float, y: Float) {

    }

    override fun onDragEnd(x: Float, y: Float) {
    }

    override fun onSingleTap(x: Float, y: Float) {
        Log.d("CameraMagnifygActivity", "单击")
        // previewView, focusView and cameraControl must be set before a tap arrives, because each
        // one is dereferenced with !!.
        val factory = activity.previewView?.meteringPointFactory
        val point = factory?.createPoint(x, y)
        // Meter at the tapped point for 3 seconds
        val action = FocusMeteringAction.Builder(point!!, FocusMeteringAction.FLAG_AF).apply {
            setAutoCancelDuration(3, TimeUnit.SECONDS)
        }.build()
        // The float tap position is truncated, so 99.9 becomes 99.
        activity.focusView!!.startFocus(Point(x.toInt(), y.toInt()))
        val future = activity.cameraControl!!.startFocusAndMetering(action)
        future.addListener(
            FocusResultTask(
                future,
                activity
            ), ContextCompat.getMainExecutor(activity)
        )
    }
}
