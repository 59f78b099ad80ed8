/*
 * Runs once a tap-to-focus request completes and tells the activity's focus view whether focus
 * succeeded.
 */
package app.camera.callbacks

import android.util.Log
import com.ralrobex.scanlibrary.camera.NewMtCameraMaginActivity
import androidx.camera.core.FocusMeteringResult
import com.google.common.util.concurrent.ListenableFuture

class FocusResultHandler(
    private val future: ListenableFuture<FocusMeteringResult>,
    private val activity: NewMtCameraMaginActivity
) : Runnable {
    /**
     * A failed get() is logged and the focus view is left untouched.
     */
    override fun run() {
        try {
            val result = future.get()
            if (result.isFocusSuccessful) {
                // A null focusView throws inside the try, so that case is also only logged.
                activity.focusView!!.onFocusSuccess()
            } else {
                activity.focusView!!.onFocusFailed()
            }
        } catch (e: Exception) {
            Log.e("NewMtCameraMaginActivity", e.toString())
        }
    }
}
