package app.ui.listeners

import android.view.View

import com.ralrobex.scanlibrary.img.VideoDetailsActivity

class VideoRecoverListener(val target: Any?, val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        // Kind 0 forwards to another View.OnClickListener. Otherwise the target must be a VideoDetailsActivity
        // to recover from.
        when (kind) {
            0 -> (target as View.OnClickListener).onClick(view)
            else -> (target as VideoDetailsActivity).recoverVideo(false, "video_recover")
        }
    }
}
