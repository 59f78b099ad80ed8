/*
 * Kind 0 forwards the click to target as a listener, kind 1 opens the image picker for
 * PictureGreyActivity with a callback bound to that activity, and any other kind finishes a
 * SpyglassToolsActivity.
 */
package app.picture

import android.view.View
import com.ralrobex.pic_toolslibrary.PictureGreyActivity
import com.ralrobex.scanlibrary.camera.SpyglassToolsActivity
import tools.ImagePicker

class GreyPictureClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                (target as View.OnClickListener).onClick(v)
            }
            1 -> {
                val act = target as PictureGreyActivity
                ImagePicker.instance.pick(act, PictureGreyActivity.ImageCallback(act))
            }
            else -> {
                val act = target as SpyglassToolsActivity
                act.finish()
            }
        }
    }

}
