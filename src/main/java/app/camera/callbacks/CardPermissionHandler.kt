package app.camera.callbacks

import android.widget.Toast
import ci.b_2
import ci.h_2
import com.ralrobex.scanlibrary.camera.CardScanActivity

class CardPermissionHandler(private val activity: CardScanActivity) : b_2 {
    /**
     * Starts the camera only if all requested permissions were granted.
     */
    override fun b(permissions: List<String>, isAllGranted: Boolean) {
        if (isAllGranted) {
            activity.permissionGranted = true
            activity.startCamera()
        }
    }

    /**
     * Any denial finishes the activity; isAllDenied only picks the toast and extra step.
     */
    override fun a(permissions: List<String>, isAllDenied: Boolean) {
        if (isAllDenied) {
            Toast.makeText(activity, "被永久拒绝授权，请手动授予存储权限！", Toast.LENGTH_SHORT).show()
            h_2.e(activity, permissions)
        } else {
            Toast.makeText(activity, "没有相机授权与本地存储权限授权，无法使用！", Toast.LENGTH_SHORT).show()
        }
        activity.finish()
    }
}
