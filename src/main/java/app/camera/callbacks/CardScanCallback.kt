package app.camera.callbacks

import android.widget.Toast
import com.ralrobex.scanlibrary.camera.CardScanActivity
import permission.PermissionDialog
import permissions.Permissions

/** Confirm asks for the camera and storage; cancel says the scan can't run. */
class CardScanCallback(private val activity: CardScanActivity) : PermissionDialog.Listener {
    override fun onConfirm() = Permissions.request(activity, CardScanActivity.permissions, CardPermissionHandler(activity))

    override fun onCancel() = Toast.makeText(activity, "没有相机授权，无法扫描证件", Toast.LENGTH_SHORT).show()
}
