package app.ui.listeners

import android.view.View

import com.cln.setting.PolicyToolsSetActivity

class PolicyToolsSetFinishListener(
    val target: Any?,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Kind 0 forwards to another View.OnClickListener. Any other kind finishes the target, which must be a
        // PolicyToolsSetActivity.
        when (kind) {
            0 -> (target as View.OnClickListener).onClick(view)
            else -> (target as PolicyToolsSetActivity).finish()
        }
    }
}
