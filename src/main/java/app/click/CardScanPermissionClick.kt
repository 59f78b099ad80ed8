/*
 * Click listener that, for any non-zero kind, starts the CardScanActivity camera when
 * permissionGranted is set and otherwise shows a PermissionDialog; kind 0 forwards the click.
 */
package app.click

import android.view.View
import app.camera.callbacks.CardScanCallback
import com.ralrobex.scanlibrary.camera.CardScanActivity
import com.wh.miaohuisky.R
import permission.PermissionDialog

class CardScanPermissionClick(
    val target: Any,
    val dispatchKind: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when(dispatchKind) {
            0 -> (target as View.OnClickListener).onClick(v)
            else -> {
                val cardScan = target as CardScanActivity
                if (cardScan.permissionGranted) {
                    cardScan.startCamera()
                } else {
                    val permissionDialog = PermissionDialog(
                        cardScan,
                        R.style.dialog
                    )
                    permissionDialog.show()
                    // The callback is attached after show() and receives the same activity.
                    permissionDialog.setCallback(CardScanCallback(cardScan))
                }
            }
        }
    }
}
