/*
 * Click listener that, for any non-zero kind, hides feed_back_layout_1 and shows
 * feed_back_layout_2 in PicFeedBackActivity; kind 0 forwards the click.
 */
package app.click

import android.view.View
import android.widget.LinearLayout
import com.ralrobex.pic_toolslibrary.PicFeedBackActivity
import com.wh.miaohuisky.R

class FeedBackLayoutToggleClick(
    val target: Any,
    val dispatchKind: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when(dispatchKind) {
            0 -> (target as View.OnClickListener).onClick(v)
            else -> {
                val activity = target as PicFeedBackActivity
                // Both views are looked up on each click, and repeated clicks leave the same
                // visibility.
                activity.findViewById<LinearLayout>(R.id.feed_back_layout_1).visibility = View.GONE
                activity.findViewById<LinearLayout>(R.id.feed_back_layout_2).visibility = View.VISIBLE
            }
        }
    }
}
