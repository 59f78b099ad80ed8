package app.ui.listeners

import android.view.View

import com.ralrobex.pic_toolslibrary.PolicyToolsActivity

class PolicyToolsFinishListener(
    val target: Any?,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Kind 0 forwards to a ClickDelegate. Any other kind finishes the target, which must be a
        // PolicyToolsActivity.
        when (kind) {
            0 -> (target as ClickDelegate).onClick(view)
            else -> (target as PolicyToolsActivity).finish()
        }
    }
}
