package app.camera.callbacks

import android.util.Log
import com.ralrobex.scanlibrary.camera.NewMtCameraMaginActivity
import jg.a_2
import x.h0_2

class FocusResultHandler(
    private val future: a_2<h0_2>,
    private val activity: NewMtCameraMaginActivity
) : Runnable {
    /**
     * A failed get() or cast is logged and the focus view is left untouched.
     */
    override fun run() {
        try {
            val result = future.get() as h0_2
            if (result.a) {
                activity.focusView!!.d()
            } else {
                activity.focusView!!.c()
            }
        } catch (e: Exception) {
            Log.e("NewMtCameraMaginActivity", e.toString())
        }
    }
}
