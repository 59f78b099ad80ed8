/*
 * Handles the permission result for the magnifier screen: a full grant is recorded and starts the
 * camera, while any denial is recorded, shows a toast, opens settings when isAllDenied is true and
 * finishes the activity.
 */
package app.camera.callbacks

import android.widget.Toast
import com.ralrobex.scanlibrary.camera.NewCameraMagnifygActivity
import permissions.PermissionCallback
import permissions.Permissions

class CameraPermissionHandler(private val activity: NewCameraMagnifygActivity) : PermissionCallback {

    override fun onGranted(permissions: List<String>, isAllGranted: Boolean) {
        // A partial grant does nothing here.
        if (isAllGranted) {
            activity.permissionGranted = true
            activity.startCamera()
        }
    }

    override fun onDenied(permissions: List<String>, isAllDenied: Boolean) {
        activity.permissionDenied = true
        if (isAllDenied) {
            Toast.makeText(activity, "被永久拒绝授权，请手动授予存储权限！", Toast.LENGTH_SHORT).show()
            Permissions.openSettings(activity, permissions)
        } else {
            Toast.makeText(activity, "没有相机授权与本地存储权限授权，无法使用！", Toast.LENGTH_SHORT).show()
        }
        activity.finish()
    }
}
