/*
 * Handles permissions like CameraPermissionHandler but for the card scan screen and without a
 * denied flag: a full grant starts the camera, and any denial shows a toast, opens settings if
 * isAllDenied is true and finishes.
 */
package app.camera.callbacks

import android.widget.Toast
import com.ralrobex.scanlibrary.camera.CardScanActivity
import permissions.PermissionCallback
import permissions.Permissions

class CardPermissionHandler(private val activity: CardScanActivity) : PermissionCallback {
    override fun onGranted(permissions: List<String>, isAllGranted: Boolean) {
        if (isAllGranted) {
            activity.permissionGranted = true
            activity.startCamera()
        }
    }

    override fun onDenied(permissions: List<String>, isAllDenied: Boolean) {
        if (isAllDenied) {
            Toast.makeText(activity, "被永久拒绝授权，请手动授予存储权限！", Toast.LENGTH_SHORT).show()
            Permissions.openSettings(activity, permissions)
        } else {
            Toast.makeText(activity, "没有相机授权与本地存储权限授权，无法使用！", Toast.LENGTH_SHORT).show()
        }
        activity.finish()
    }
}
