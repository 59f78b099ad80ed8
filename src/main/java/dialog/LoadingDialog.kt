/*
 * Shows a spinner that can't be cancelled. The companion keeps the one that was shown last, so at
 * most one spinner stays up through show, and hideShown closes it.
 */
package dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.ProgressBar
import com.wh.miaohuisky.R

/** A spinner shown while a picture is processed or sent. */
class LoadingDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ProgressBar(context))
        // Back presses and outside taps don't close it; only dismiss, such as through hideShown,
        // does.
        setCancelable(false)
    }

    companion object {
        /**
         * Holds the spinner from the last show call, so hideShown can reach it from anywhere.
         */
        private var shown: LoadingDialog? = null

        /**
         * JvmStatic lets Java code call LoadingDialog.show(activity) without going through
         * Companion.
         */
        @JvmStatic
        fun show(activity: Activity): LoadingDialog =
            LoadingDialog(activity, R.style.dialog).also { shown?.dismiss(); shown = it; it.show() }

        @JvmStatic
        fun hideShown() {
            // With nothing shown, the safe call does nothing, so extra calls are harmless.
            shown?.dismiss()
            shown = null
        }
    }
}
