/*
 * Kind 0 forwards the click to target as a View.OnClickListener; any other kind calls onCancel on
 * the PermissionDialog's listener, if one is set, and then dismisses the dialog either way.
 */
package app.picture

import android.view.View
import permission.PermissionDialog

class DialogCancelClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                (target as View.OnClickListener).onClick(v)
            }
            else -> {
                val dialog = target as PermissionDialog
                if (dialog.listener != null) {
                    dialog.listener!!.onCancel()
                }
                dialog.dismiss()
            }
        }
    }

}
