/*
 * Click listener that either forwards the click to a wrapped View.OnClickListener (kind 0) or
 * finishes the wrapped PicFeedBackActivity (any other kind).
 */
package app.click

import android.view.View
import com.ralrobex.pic_toolslibrary.PicFeedBackActivity

class FeedBackCloseClick(
    val target: Any,
    val dispatchKind: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when(dispatchKind) {
            0 -> (target as View.OnClickListener).onClick(v)
            else -> {
                (target as PicFeedBackActivity).finish()
            }
        }
    }
}
