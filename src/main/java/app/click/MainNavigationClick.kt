/*
 * Click listener with three routes: kind 0 forwards the click to a wrapped View.OnClickListener,
 * kind 1 opens PICColorActivity from PicToolsMainActivity, and any other kind opens
 * NewAlbumActivity from NewMtCameraMaginActivity.
 */
package app.click

import android.content.Intent
import android.view.View
import com.ralrobex.pic_toolslibrary.PICColorActivity
import com.ralrobex.pic_toolslibrary.PicToolsMainActivity
import com.ralrobex.scanlibrary.camera.NewAlbumActivity
import com.ralrobex.scanlibrary.camera.NewMtCameraMaginActivity

class MainNavigationClick(
    val target: Any,
    val dispatchKind: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when(dispatchKind) {
            0 -> (target as View.OnClickListener).onClick(v)
            // The cast smart-casts target, so the same target then serves as the Intent's Context.
            1 -> {
                (target as PicToolsMainActivity).startActivity(Intent(target, PICColorActivity::class.java))
            }

            else -> (target as NewMtCameraMaginActivity).startActivity(Intent(target, NewAlbumActivity::class.java))
        }
    }
}
