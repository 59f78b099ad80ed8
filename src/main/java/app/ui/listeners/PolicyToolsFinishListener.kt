package app.ui.listeners

import android.view.View

import com.ralrobex.pic_toolslibrary.PolicyToolsActivity

class PolicyToolsFinishListener(
    val target: Any?,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Kind 0 forwards to another View.OnClickListener. Any other kind finishes the target, which must be a
        // PolicyToolsActivity.
        when (kind) {
            0 -> (target as View.OnClickListener).onClick(view)
            else -> (target as PolicyToolsActivity).finish()
        }
    }
}
