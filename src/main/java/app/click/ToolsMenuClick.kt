/*
 * Click listener with three routes: kind 0 forwards the click, and kind 1 opens
 * ToolsWaterMarkActivity from PicToolsMainActivity. Any other kind switches
 * NewMtCameraMaginActivity between back and front cameras and restarts its camera.
 */
package app.click

import android.content.Intent
import android.view.View
import androidx.camera.core.CameraSelector
import com.ralrobex.pic_toolslibrary.PicToolsMainActivity
import com.ralrobex.pic_toolslibrary.ToolsWaterMarkActivity
import com.ralrobex.scanlibrary.camera.NewMtCameraMaginActivity

class ToolsMenuClick(
    val target: Any,
    val dispatchKind: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when(dispatchKind) {
            0 -> (target as View.OnClickListener).onClick(v)
            1 -> {
                val mainActivity = target as PicToolsMainActivity
                mainActivity.startActivity(Intent(mainActivity, ToolsWaterMarkActivity::class.java))
            }

            else -> {
                val activity = target as NewMtCameraMaginActivity
                // Only the default back selector maps to front; any other selector value,
                // including a custom one, becomes the default back camera.
                activity.cameraSelector =
                    if (CameraSelector.DEFAULT_BACK_CAMERA == activity.cameraSelector) CameraSelector.DEFAULT_FRONT_CAMERA else CameraSelector.DEFAULT_BACK_CAMERA
                activity.startCamera()
            }
        }
    }
}
