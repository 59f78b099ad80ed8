package app.click

import android.content.Intent
import android.view.View
import android.widget.ImageButton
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
                val camera = target as NewMtCameraMaginActivity
                // Cycle to the next flash mode and show its icon
                when (camera.flashMode) {
                    // The cycle is 0 → 2 → 1 → 0, each mode paired with its icon: 2 stop_flash, 1
                    // open_flash, 0 auto_flash. Values outside 0..2 are left unchanged.
                    0 -> {
                        camera.flashMode = 2
                        camera.findViewById<ImageButton>(R.id.flash_switch_button)
                            .setImageResource(R.drawable.stop_flash)
                    }

                    1 -> {
                        camera.flashMode = 0
                        camera.findViewById<ImageButton>(R.id.flash_switch_button)
                            .setImageResource(R.drawable.auto_flash)
                    }

                    2 -> {
                        camera.flashMode = 1
                        camera.findViewById<ImageButton>(R.id.flash_switch_button)
                            .setImageResource(R.drawable.open_flash)
                    }
                }
                // Restarts the camera after every click, even when flashMode was outside 0..2 and
                // stayed as it was.
                camera.startCamera()
            }
        }
    }
}
