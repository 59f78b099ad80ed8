/*
 * Runs when a focus-and-metering future completes, and tells the focus view whether focus
 * succeeded or failed. Errors from get(), such as a failed or cancelled request, are only logged,
 * which leaves the indicator unchanged.
 */
package app.camera.callbacks

import android.util.Log
import com.ralrobex.scanlibrary.camera.SpyglassToolsActivity
import androidx.camera.core.FocusMeteringResult
import com.google.common.util.concurrent.ListenableFuture

class FocusResultTask(private val future: ListenableFuture<FocusMeteringResult>, private val activity: SpyglassToolsActivity) : Runnable {
    override fun run() {
        try {
            val result = future.get()
            if (result.isFocusSuccessful) {
                activity.focusView!!.onFocusSuccess()
            } else {
                activity.focusView!!.onFocusFailed()
            }
        } catch (e: Exception) {
            Log.e("CameraMagnifygActivity", e.toString())
        }
    }
}
