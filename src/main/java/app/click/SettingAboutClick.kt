/*
 * Click listener that, for any non-zero kind, starts AboutToolActivity from the wrapped
 * PicToolsSettingActivity, using that activity as the Intent's Context; kind 0 forwards the click
 * to a wrapped View.OnClickListener.
 */
package app.click

import android.content.Intent
import android.view.View
import com.ralrobex.pic_toolslibrary.AboutToolActivity
import com.ralrobex.pic_toolslibrary.PicToolsSettingActivity

class SettingAboutClick(
    val target: Any,
    val dispatchKind: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when(dispatchKind) {
            0 -> (target as View.OnClickListener).onClick(v)
            else -> {
                val settingActivity = target as PicToolsSettingActivity
                settingActivity.startActivity(Intent(settingActivity, AboutToolActivity::class.java))
            }
        }
    }
}
