package app.click

import android.view.View
import com.ralrobex.pic_toolslibrary.AboutToolActivity
import com.ralrobex.scanlibrary.camera.NewCameraMagnifygActivity

class ActivityCloseClick(
    val target: Any,
    val dispatchKind: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Kind 0 forwards to another View.OnClickListener, kind 1 finishes the about screen, and any other kind finishes
        // NewCameraMagnifygActivity.
        when(dispatchKind) {
            0 -> (target as View.OnClickListener).onClick(v)
            1 -> {
                val aboutActivity = target as AboutToolActivity
                aboutActivity.finish()
            }
            else -> {
                (target as NewCameraMagnifygActivity).finish()
            }
        }
    }
}
