package x

import android.util.Log
import androidx.camera.core.FocusMeteringResult
import com.google.common.util.concurrent.ListenableFuture
import com.ralrobex.scanlibrary.camera.NewCameraMagnifygActivity

/** Kind 1: reports a focus result to NewCameraMagnifygActivity's focus view. */
class c2_2(private val future: ListenableFuture<FocusMeteringResult>, private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        val focusView = (target as NewCameraMagnifygActivity).focusView!!
        try {
            if (future.get().isFocusSuccessful) focusView.onFocusSuccess() else focusView.onFocusFailed()
        } catch (e: Exception) {
            Log.e("CameraMagnifygActivity", e.toString())
        }
    }
}
