/*
 * The kind picks the action: forward the click, start the watermark action through
 * ToolActionHelper with a callback bound to the activity, or switch the feedback screen from its
 * first layout to its second.
 */
package app.ui.listeners

import android.view.View
import android.widget.LinearLayout

import com.ralrobex.pic_toolslibrary.ToolsWaterMarkActivity
import com.cln.setting.FeedBackSettingActivity
import com.wh.miaohuisky.R

import common.ToolActionHelper

import pictools.WaterMarkActionCallback

class FeedBackLayoutListener(
    val target: Any?,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        // The target type must match the kind or the cast throws: 0 needs a View.OnClickListener, 1 a
        // ToolsWaterMarkActivity, and anything else a FeedBackSettingActivity.
        when (kind) {
            0 -> (target as View.OnClickListener).onClick(view)
            1 -> {
                val activity = target as ToolsWaterMarkActivity
                ToolActionHelper.instance.run(activity, WaterMarkActionCallback(activity))
            }
            else -> {
                val activity = target as FeedBackSettingActivity
                // The first panel is hidden before the second is shown, so only one of the two is
                // visible.
                activity.findViewById<LinearLayout>(R.id.feed_back_layout_1).visibility = View.GONE
                activity.findViewById<LinearLayout>(R.id.feed_back_layout_2).visibility = View.VISIBLE
            }
        }
    }
}
