package app.picture

import android.view.View
import dialog.WordInfoDialog

/**
 * kind 0 forwards the click to another View.OnClickListener, and any other value dismisses the dialog.
 */
class DialogDismissClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                (target as View.OnClickListener).onClick(v)
            }
            else -> {
                (target as WordInfoDialog).dismiss()
            }
        }
    }

}
