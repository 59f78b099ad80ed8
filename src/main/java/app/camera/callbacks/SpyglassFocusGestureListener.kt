package app.camera.callbacks

import android.graphics.Point
import android.util.Log
import com.ralrobex.scanlibrary.camera.SpyglassToolsActivity
import touch.TouchFocusListener
import java.util.concurrent.TimeUnit
import x.g0_2

/**
 * Only single taps act here; zoom and drag events are ignored.
 */
class SpyglassFocusGestureListener(private val activity: SpyglassToolsActivity) : TouchFocusListener.Callback {
    override fun onZoom(ratio: Float) {

    }

    override fun onDragStart(x: Float, y: Float) {

    }

    override fun onDragEnd(x: Float, y: Float) {
    }

    override fun onSingleTap(x: Float, y: Float) {
        Log.d("CameraMagnifygActivity", "单击")
        // Tap coordinates go through the preview's metering point factory.
        val factory = activity.previewView?.meteringPointFactory
        val point = factory?.a(x, y)
        // Meter at the tapped point for 3 seconds
        val action = g0_2(g0_2.a_2(point!!, 1).apply {
            a(3, TimeUnit.SECONDS)
        })
        // The focus indicator starts before the request, so feedback does not wait for the result.
        activity.focusView!!.startFocus(Point(x.toInt(), y.toInt()))
        val future = activity.cameraControl!!.f(action)
        // FocusResultTask updates the focus view once the metering future completes.
        future.a(
            FocusResultTask(
                future,
                activity
            ), i3.a_2.e_2.a(activity)
        )
    }
}
