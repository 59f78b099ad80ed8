package app.camera.callbacks

import android.annotation.SuppressLint
import android.graphics.Point
import android.util.Log
import com.ralrobex.scanlibrary.camera.NewMtCameraMaginActivity
import gesture.TouchFocusListener
import x.g0_2
import java.util.concurrent.TimeUnit

class MtTouchListener(private val activity: NewMtCameraMaginActivity) : TouchFocusListener.Callback {
    @SuppressLint("LongLogTag")
    override fun onSingleTap(x: Float, y: Float) {
        Log.d("NewMtCameraMaginActivity", "单击")
        // Maps the tap from view coordinates to a metering point; a null viewFinder makes point!!
        // throw.
        val point = activity.viewFinder
            ?.meteringPointFactory?.a(x, y)
        val action = g0_2(g0_2.a_2(point!!, 1).apply { a(3L, TimeUnit.SECONDS) })
        activity.apply {
            focusView!!.e(Point(x.toInt(), y.toInt()))
            // The focus outcome is handled by FocusResultHandler on the activity's executor.
            cameraControl!!.f(action).apply {
                a(
                    FocusResultHandler(this, activity),
                    i3.a_2.e_2.a(activity)
                )
            }
        }
    }

    /**
     * Zoom, scroll and fling are ignored here.
     */
    override fun onZoom(scale: Float) {
    }

    override fun onScroll(e2x: Float, e2y: Float) {
    }

    override fun onFling(e2x: Float, e2y: Float) {
    }
}
