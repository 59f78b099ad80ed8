/*
 * Reports a settled focus-and-metering request to the magnifier activity's focus view as either a
 * success call or a failure call.
 */
package app.camera.callbacks

import android.util.Log
import androidx.camera.core.FocusMeteringResult
import com.google.common.util.concurrent.ListenableFuture
import com.ralrobex.scanlibrary.camera.NewCameraMagnifygActivity

/** Reports a focus result to NewCameraMagnifygActivity's focus view (the callers pass kind 1). */
class MagnifierFocusResultTask(private val future: ListenableFuture<FocusMeteringResult>, private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        val focusView = (target as NewCameraMagnifygActivity).focusView!!
        try {
            // future.get() blocks until the request completes; if the request failed, the
            // exception is only logged and neither focus call runs.
            if (future.get().isFocusSuccessful) focusView.onFocusSuccess() else focusView.onFocusFailed()
        } catch (e: Exception) {
            Log.e("CameraMagnifygActivity", e.toString())
        }
    }
}
