/*
 * Background save for the low-poly screen: writes its picture as a full-quality PNG into the app's
 * external pictures folder, then, on the UI thread, hides the loading dialog and toasts the file
 * path.
 */
package app.picture

import android.graphics.Bitmap
import com.ralrobex.pic_toolslibrary.PictureLowPolyActivity
import dialog.LoadingDialog
import storage.ExternalPaths
import toast.ToastUtil
import java.io.File

/** Kind 2 saves PictureLowPolyActivity's picture, then hides the loading dialog and toasts the path. */
class LowPolySaveTask(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        // Any kind other than 2 makes run do nothing.
        when (kind) {
            2 -> {
                val activity = target as PictureLowPolyActivity
                val file = File(ExternalPaths.getExternalAppPicturesPath(), "lowpoly_${System.currentTimeMillis()}.png")
                file.outputStream().use { activity.picture!!.compress(Bitmap.CompressFormat.PNG, 100, it) }
                activity.runOnUiThread {
                    LoadingDialog.hideShown()
                    ToastUtil.showToast(file.path)
                }
            }
        }
    }
}
