/*
 * Error callback for the magnifier screen that dismisses the loading dialog, if any, and shows the
 * message as a short toast.
 */
package app.camera.callbacks

import android.widget.Toast
import com.ralrobex.scanlibrary.camera.NewCameraMagnifygActivity

class CameraErrorCallback(private val activity: NewCameraMagnifygActivity) :
    (String) -> Unit {

    override fun invoke(message: String) {
        activity.loadingDialog?.dismiss()
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
    }
}
