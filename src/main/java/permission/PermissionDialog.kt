/*
 * Builds its own white, vertical layout in code, with one line of explanation above a confirm
 * button and a cancel button. Each button's click goes to a listener object that receives this
 * dialog and the number 1. setCallback only stores the given Listener in listener, which stays
 * null until it is set.
 */
package permission

import android.app.Dialog
import android.content.Context
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.picture.DialogCancelClickListener
import app.picture.DialogConfirmClickListener

/** Tells why the camera and storage are needed before asking for them. */
class PermissionDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {
    interface Listener {
        fun onConfirm()
        fun onCancel()
    }

    var listener: Listener? = null
    /**
     * Both buttons are created here, in the property initialisers, which run before the init block
     * below, so they already exist when the layout adds them.
     */
    val confirmButton = Button(context).apply { text = "确定"; setOnClickListener(DialogConfirmClickListener(this@PermissionDialog, 1)) }
    val cancelButton = Button(context).apply { text = "取消"; setOnClickListener(DialogCancelClickListener(this@PermissionDialog, 1)) }

    init {
        setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(0xFFFFFFFF.toInt())
            // setPadding takes raw pixels, not dp, so the margin looks smaller on denser screens.
            setPadding(48, 48, 48, 48)
            addView(TextView(context).apply { text = "扫描证件需要相机和存储权限" })
            // The order of the addView calls sets the top-to-bottom order: text, then confirm,
            // then cancel.
            addView(confirmButton)
            addView(cancelButton)
        })
    }

    fun setCallback(callback: Listener) {
        listener = callback
    }
}
