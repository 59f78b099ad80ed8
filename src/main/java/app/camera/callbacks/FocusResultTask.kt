package app.camera.callbacks

import android.util.Log
import com.ralrobex.scanlibrary.camera.SpyglassToolsActivity
import x.h0_2

/**
 * Reports the metering outcome to the focus view.
 */
class FocusResultTask(private val future: jg.a_2<h0_2>, private val activity: SpyglassToolsActivity) : Runnable {
    override fun run() {
        try {
            val result = future.get()
            if (result.a) {
                activity.focusView!!.onFocusSuccess()
            } else {
                activity.focusView!!.onFocusFailed()
            }
        } catch (e: Exception) {
            Log.e("CameraMagnifygActivity", e.toString())
        }
    }
}
