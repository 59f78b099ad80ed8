/*
 * Runs off the main thread. For kind 0 it shrinks the selected bitmap to a twentieth of each side,
 * then stretches it back without filtering, so each small pixel becomes a flat block. Any other
 * kind does nothing. Only the view update and the closing of the loading dialog go back to the UI
 * thread.
 */
package pictools

import android.graphics.Bitmap
import com.ralrobex.pic_toolslibrary.ToolsPictureBlurActivity
import dialog.LoadingDialog

/** Kind 0: pixelates (马赛克) the activity's selected image off the main thread, then shows it. */
class PictureBlurTask(val activity: ToolsPictureBlurActivity, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                // Requires an image to be selected before the task runs; `!!` throws otherwise.
                val image = activity.selectedImage!!
                // maxOf(1, …) keeps each side at least one pixel, e.g. a 30×10 image shrinks to
                // 1×1 rather than 1×0, which createScaledBitmap rejects.
                val small = Bitmap.createScaledBitmap(image, maxOf(1, image.width / 20), maxOf(1, image.height / 20), false)
                val mosaic = Bitmap.createScaledBitmap(small, image.width, image.height, false)
                activity.runOnUiThread {
                    activity.pictureView.setImageBitmap(mosaic)
                    LoadingDialog.hideShown()
                }
            }
        }
    }
}
