/*
 * Dismisses the activity's loading dialog, then shows the given message as a short toast.
 */
package app.camera.callbacks

import android.widget.Toast
import com.ralrobex.scanlibrary.camera.NewMtCameraMaginActivity

class CameraToastAction(private val activity: NewMtCameraMaginActivity) : ((String) -> Unit) {
    override fun invoke(message: String) {
        activity.loadingDialog?.dismiss()
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
    }
}
