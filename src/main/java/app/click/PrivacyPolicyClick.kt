/*
 * Click listener that, for any non-zero kind, opens PolicyToolsActivity from
 * PicToolsSettingActivity and passes the private_url string as the TITLE extra; kind 0 forwards
 * the click to a wrapped View.OnClickListener.
 */
package app.click

import android.content.Intent
import android.view.View
import com.ralrobex.pic_toolslibrary.PicToolsSettingActivity
import com.ralrobex.pic_toolslibrary.PolicyToolsActivity
import com.wh.miaohuisky.R

class PrivacyPolicyClick(
    val target: Any,
    val dispatchKind: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when(dispatchKind) {
            0 -> (target as View.OnClickListener).onClick(v)
            else -> {
                val settingActivity = target as PicToolsSettingActivity
                val intent = Intent(settingActivity, PolicyToolsActivity::class.java)
                intent.putExtra("TITLE", settingActivity.getString(R.string.private_url))
                // CONTENT is always an empty string here, so the only varying data is TITLE.
                intent.putExtra("CONTENT", "")
                settingActivity.startActivity(intent)
            }
        }
    }
}
