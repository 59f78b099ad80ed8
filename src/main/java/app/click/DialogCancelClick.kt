/*
 * Click listener built from a Fragment but stored as Any. For any non-zero kind it reports false
 * to the ConfirmDialogFragment's confirmListen, if set, then calls dismissInternal(false, false);
 * kind 0 forwards the click.
 */
package app.click

import android.view.View
import androidx.fragment.app.Fragment
import dialog.ConfirmDialogFragment

class DialogCancelClick(
    target: Fragment,
    val dispatchKind: Int
) : View.OnClickListener {
    val target: Any = target

    override fun onClick(v: View) {
        when(dispatchKind) {
            0 -> (target as View.OnClickListener).onClick(v)
            else -> {
                (target as? ConfirmDialogFragment)?.confirmListen?.onResult(false)
                (target as ConfirmDialogFragment).dismissInternal(false, false)
            }
        }
    }
}
