/*
 * Receives the result of saving a captured photo. On success it compresses the file, records the
 * path and starts the landscape request, whose answer LandscapeResultHandler shows. On failure it
 * only logs.
 */
package app.camera.callbacks

import android.annotation.SuppressLint
import android.text.TextUtils
import android.util.Log
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import com.ralrobex.scanlibrary.camera.NewMtCameraMaginActivity
import java.io.File
import toast.ToastUtil
import util.ImageCompressor

class PhotoSaveCallback(private val outputFile: File, private val activity: NewMtCameraMaginActivity) : ImageCapture.OnImageSavedCallback {
    /**
     * Compresses the saved photo, keeps the compressed path on the activity and sends it to the
     * landscape request.
     */
    override fun onImageSaved(output: ImageCapture.OutputFileResults) {
        // The sizes before and after compression are read only to log them for comparison.
        val sizeBefore = ImageCompressor.getFileSize(outputFile.absolutePath)
        val compressedPath = ImageCompressor.compressQuality(activity, outputFile.absolutePath)
        val sizeAfter = ImageCompressor.getFileSize(compressedPath)
        Log.d("HttpManager", "压缩前${sizeBefore}压缩后${sizeAfter}")
        activity.imagePath = compressedPath
        // The loading dialog is shown before the request, and the response handlers dismiss it.
        activity.loadingDialog?.show()
        if (TextUtils.isEmpty(compressedPath)) {
            ToastUtil.showToast("识别异常，请稍后重试。")
        } else {
            activity.viewModel?.landscape(compressedPath)
        }
    }

    /**
     * The tag has 24 characters, one more than the 23 that lint's LongLogTag check allows.
     */
    @SuppressLint("LongLogTag")
    override fun onError(exc: ImageCaptureException) {
        Log.e("NewMtCameraMaginActivity", "Photo capture failed: ${exc.message}", exc)
    }
}
