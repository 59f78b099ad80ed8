/*
 * Click listener that acts by dispatchKind: kind 0 forwards the click to a wrapped
 * View.OnClickListener, kind 1 opens the system display settings from PicToolsMainActivity, and
 * any other kind takes a photo in NewMtCameraMaginActivity. The photo path builds a timestamped
 * .png file under DCIM/Camera and wraps it in ImageCapture output options. It then hands a
 * CaptureTask to the activity's cameraExecutor, and the result reaches PhotoSaveCallback through
 * the main-thread executor.
 */
package app.click

import android.content.Intent
import android.os.Environment
import android.provider.Settings
import android.view.View
import app.camera.callbacks.PhotoSaveCallback
import androidx.camera.core.ImageCapture
import androidx.core.content.ContextCompat
import capture.CaptureTask
import com.ralrobex.pic_toolslibrary.PicToolsMainActivity
import com.ralrobex.scanlibrary.camera.NewMtCameraMaginActivity
import java.io.File

class CapturePhotoClick(
    val target: Any,
    val dispatchKind: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when(dispatchKind) {
            0 -> (target as View.OnClickListener).onClick(v)
            1 -> {
                (target as PicToolsMainActivity).startActivity(Intent(Settings.ACTION_DISPLAY_SETTINGS))
            }

            else -> {
                val activity = target as NewMtCameraMaginActivity
                val imageCapture = activity.imageCapture
                // Clicks do nothing until imageCapture is set.
                if (imageCapture != null) {
                    // The file name is the current epoch milliseconds plus .png, so a click when
                    // currentTimeMillis returns 1234 writes DCIM/Camera/1234.png.
                    val file = File(
                        Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_DCIM
                        ).toString() + File.separator + "Camera",
                        System.currentTimeMillis().toString() + ".png"
                    )
                    // The options name only the target file; no metadata or content values are
                    // set.
                    val options = ImageCapture.OutputFileOptions.Builder(file).build()
                    // The capture runs on the activity's camera executor; PhotoSaveCallback receives
                    // the same file and activity.
                    activity.cameraExecutor.execute(
                        CaptureTask(
                            imageCapture,
                            options,
                            ContextCompat.getMainExecutor(activity),
                            PhotoSaveCallback(file, activity)
                        )
                    )
                }
            }
        }
    }
}
