/*
 * Kind 0 forwards the click to target as a listener, kind 1 opens the image picker for
 * PictureLowPolyActivity with a callback bound to that activity, and any other kind finishes an
 * ImageSourceActivity.
 */
package app.picture

import android.view.View
import com.ralrobex.pic_toolslibrary.PictureLowPolyActivity
import com.ralrobex.scanlibrary.img.ImageSourceActivity
import tools.ImagePicker

class LowPolyPictureClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                (target as View.OnClickListener).onClick(v)
            }
            1 -> {
                val act = target as PictureLowPolyActivity
                ImagePicker.instance.pick(act, PictureLowPolyActivity.ImageCallback(act))
            }
            else -> {
                (target as ImageSourceActivity).finish()
            }
        }
    }

}
