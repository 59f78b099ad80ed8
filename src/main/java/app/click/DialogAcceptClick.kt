/*
 * Click listener that, for any non-zero kind, calls onAccept on the ActionDialog's listener when
 * one is set and then dismisses the dialog; kind 0 forwards the click.
 */
package app.click

import android.view.View
import dialog.ActionDialog

class DialogAcceptClick(
    val target: Any,
    val dispatchKind: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when(dispatchKind) {
            0 -> (target as View.OnClickListener).onClick(v)
            else -> {
                (target as? ActionDialog)?.listener?.onAccept()
                (target as ActionDialog).dismiss()
            }
        }
    }
}
