/*
 * Inflates the shared two-button layout and gives this fragment to the click listeners for confirm
 * and cancel. Whoever shows it sets confirmListen to hear the outcome. dismissInternal picks
 * between the two DialogFragment dismiss calls.
 */
package dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.click.DialogCancelClick
import app.click.DialogConfirmClick
import com.wh.miaohuisky.R

/** A confirm / cancel dialog; [confirmListen] hears true or false. */
class ConfirmDialogFragment : DialogFragment() {
    /**
     * As a fun interface it can be set from a lambda, such as { ok -> ... }.
     */
    fun interface ConfirmListener {
        fun onResult(confirmed: Boolean)
    }

    /**
     * Null by default, so nothing is told of the outcome until a listener is set.
     */
    var confirmListen: ConfirmListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_two_buttons, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The listeners get this fragment, not the view, so they can reach confirmListen and
        // dismissInternal.
        view.findViewById<View>(R.id.dialog_ok).setOnClickListener(DialogConfirmClick(this, 1))
        view.findViewById<View>(R.id.dialog_cancel).setOnClickListener(DialogCancelClick(this, 1))
    }

    /** Closes the dialog, allowing state loss when asked; [fromOnDismiss] is not used here. */
    fun dismissInternal(allowStateLoss: Boolean, fromOnDismiss: Boolean) =
        if (allowStateLoss) dismissAllowingStateLoss() else dismiss()
}
