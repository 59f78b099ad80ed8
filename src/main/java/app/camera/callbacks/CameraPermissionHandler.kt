package app.camera.callbacks

import android.widget.Toast
import ci.b_2
import ci.h_2
import com.ralrobex.scanlibrary.camera.NewCameraMagnifygActivity

class CameraPermissionHandler(private val activity: NewCameraMagnifygActivity) : b_2 {

    /**
     * The camera starts only when every permission was granted; a partial grant does nothing here.
     */
    override fun b(permissions: List<String>, isAllGranted: Boolean) {
        if (isAllGranted) {
            activity.permissionGranted = true
            activity.startCamera()
        }
    }

    /**
     * Every denial sets the flag and ends with the activity finishing; the toast depends on
     * isAllDenied.
     */
    override fun a(permissions: List<String>, isAllDenied: Boolean) {
        activity.permissionDenied = true
        if (isAllDenied) {
            Toast.makeText(activity, "被永久拒绝授权，请手动授予存储权限！", Toast.LENGTH_SHORT).show()
            h_2.e(activity, permissions)
        } else {
            Toast.makeText(activity, "没有相机授权与本地存储权限授权，无法使用！", Toast.LENGTH_SHORT).show()
        }
        activity.finish()
    }
}
