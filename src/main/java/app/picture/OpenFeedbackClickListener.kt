/*
 * Kind 0 forwards the click to target as a View.OnClickListener; any other kind starts
 * PicFeedBackActivity, using the PicToolsSettingActivity target as the Intent's context.
 */
package app.picture

import android.content.Intent
import android.view.View
import com.ralrobex.pic_toolslibrary.PicFeedBackActivity
import com.ralrobex.pic_toolslibrary.PicToolsSettingActivity

class OpenFeedbackClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                (target as View.OnClickListener).onClick(v)
            }
            else -> {
                val act = target as PicToolsSettingActivity
                act.startActivity(Intent(act, PicFeedBackActivity::class.java))
            }
        }
    }

}
