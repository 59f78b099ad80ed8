/*
 * Handles three kinds of click: 0 forwards it to target as a listener, 1 sends a back press to
 * PictureHideActivity, and any other kind steps the camera flash mode through a three-state cycle,
 * updates the button icon and then calls applyFlashMode on the activity.
 */
package app.picture

import android.view.View
import android.widget.ImageButton
import androidx.camera.core.ImageCapture
import com.ralrobex.pic_toolslibrary.PictureHideActivity
import com.ralrobex.scanlibrary.camera.SpyglassToolsActivity
import com.wh.miaohuisky.R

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
                    ImageCapture.FLASH_MODE_AUTO -> {
                        act.flashMode = ImageCapture.FLASH_MODE_OFF
                        // The button is looked up on every click, so the activity's layout must
                        // contain flash_switch_button or this call fails.
                        act.findViewById<ImageButton>(R.id.flash_switch_button)
                            .setImageResource(R.drawable.stop_flash)
                    }
                    ImageCapture.FLASH_MODE_ON -> {
                        act.flashMode = ImageCapture.FLASH_MODE_AUTO
                        act.findViewById<ImageButton>(R.id.flash_switch_button)
                            .setImageResource(R.drawable.auto_flash)
                    }
                    ImageCapture.FLASH_MODE_OFF -> {
                        act.flashMode = ImageCapture.FLASH_MODE_ON
                        act.findViewById<ImageButton>(R.id.flash_switch_button)
                            .setImageResource(R.drawable.open_flash)
                    }
                }
                // This runs even for a mode that is none of these. Such a mode keeps its value and its
                // current icon.
                act.applyFlashMode()
            }
        }
    }

}
