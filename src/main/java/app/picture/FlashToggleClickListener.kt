package app.picture

import android.view.View
import android.widget.ImageButton
import com.ralrobex.pic_toolslibrary.PictureHideActivity
import com.ralrobex.scanlibrary.camera.SpyglassToolsActivity
import com.wh.miaohuisky.R

/**
 * kind 0 forwards the click, 1 acts as back, and any other value cycles the flash mode.
 */
class FlashToggleClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                (target as View.OnClickListener).onClick(v)
            }
            1 -> {
                (target as PictureHideActivity).onBackPressed()
            }
            else -> {
                val act = target as SpyglassToolsActivity
                // cycle to the next flash mode and show its icon
                when (act.flashMode) {
                    0 -> {
                        act.flashMode = 2
                        act.findViewById<ImageButton>(R.id.flash_switch_button)
                            .setImageResource(R.drawable.stop_flash)
                    }
                    1 -> {
                        act.flashMode = 0
                        act.findViewById<ImageButton>(R.id.flash_switch_button)
                            .setImageResource(R.drawable.auto_flash)
                    }
                    2 -> {
                        act.flashMode = 1
                        act.findViewById<ImageButton>(R.id.flash_switch_button)
                            .setImageResource(R.drawable.open_flash)
                    }
                }
                // This runs even for a mode outside 0..2. Such a mode keeps its value and its
                // current icon.
                act.applyFlashMode()
            }
        }
    }

}
