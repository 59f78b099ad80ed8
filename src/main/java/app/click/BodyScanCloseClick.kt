package app.click

import android.view.View
import com.ralrobex.scanlibrary.camera.BodyScanDetailsActivity

class BodyScanCloseClick(
    val target: Any,
    val dispatchKind: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Kind 0 forwards to the alternate delegate; any other kind finishes the body scan details
        // activity.
        when(dispatchKind) {
            0 -> (target as View.OnClickListener).onClick(v)
            else -> {
                (target as BodyScanDetailsActivity).finish()
            }
        }
    }
}
