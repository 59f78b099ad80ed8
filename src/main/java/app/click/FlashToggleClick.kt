package app.click

import android.content.Intent
import android.view.View
import android.widget.ImageButton
import androidx.camera.core.ImageCapture
import com.ralrobex.pic_toolslibrary.PCCompressActivity
import com.ralrobex.pic_toolslibrary.PicToolsMainActivity
import com.ralrobex.scanlibrary.camera.NewMtCameraMaginActivity
import com.wh.miaohuisky.R

class FlashToggleClick(
    val target: Any,
    val dispatchKind: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when(dispatchKind) {
            // Kind 1 expects the main activity and opens the compression tool; other nonzero kinds
            // cycle the camera's flash.
            0 -> (target as View.OnClickListener).onClick(v)
            1 -> {
                val mainActivity = target as PicToolsMainActivity
                mainActivity.startActivity(Intent(mainActivity, PCCompressActivity::class.java))
            }

            else -> {
                val activity = target as NewMtCameraMaginActivity
                // Cycle to the next flash mode and show its icon
                when (activity.flashMode) {
                    // The cycle is auto → off → on → auto, each mode paired with its icon: off
                    // stop_flash, on open_flash, auto auto_flash. Other values are left unchanged.
                    ImageCapture.FLASH_MODE_AUTO -> {
                        activity.flashMode = ImageCapture.FLASH_MODE_OFF
                        activity.findViewById<ImageButton>(R.id.flash_switch_button)
                            .setImageResource(R.drawable.stop_flash)
                    }

                    ImageCapture.FLASH_MODE_ON -> {
                        activity.flashMode = ImageCapture.FLASH_MODE_AUTO
                        activity.findViewById<ImageButton>(R.id.flash_switch_button)
                            .setImageResource(R.drawable.auto_flash)
                    }

                    ImageCapture.FLASH_MODE_OFF -> {
                        activity.flashMode = ImageCapture.FLASH_MODE_ON
                        activity.findViewById<ImageButton>(R.id.flash_switch_button)
                            .setImageResource(R.drawable.open_flash)
                    }
                }
                // Restarts the camera after every click, even when flashMode was none of these and
                // stayed as it was.
                activity.startCamera()
            }
        }
    }
}
