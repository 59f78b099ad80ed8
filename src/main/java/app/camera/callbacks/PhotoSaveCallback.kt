package app.camera.callbacks

import android.annotation.SuppressLint
import android.text.TextUtils
import android.util.Log
import com.ralrobex.scanlibrary.camera.NewMtCameraMaginActivity
import compress.ImageCompressor
import java.io.File
import toast.ToastUtil
import x.l1_2
import x.x1_2

class PhotoSaveCallback(private val outputFile: File, private val activity: NewMtCameraMaginActivity) : l1_2.k_2 {
    /**
     * Compresses the saved photo and keeps the compressed path on the activity.
     */
    override fun a(output: l1_2.m_2) {
        val bitmap1 = ImageCompressor.getFileSize(outputFile.absolutePath)
        val s = ImageCompressor.compressQuality(activity, outputFile.absolutePath)
        val bitmap = ImageCompressor.getFileSize(s)
        // Sizes before and after compression are logged for comparison.
        Log.d("HttpManager", "压缩前${bitmap1}压缩后${bitmap}")
        activity.imagePath = s
        activity.loadingDialog?.show()
        // An empty compressed path is reported to the user with a retry message.
        if (TextUtils.isEmpty(s)) {
            ToastUtil.showToast("识别异常，请稍后重试。")
        }
    }

    @SuppressLint("LongLogTag")
    override fun b(exc: x1_2) {
        Log.e("NewMtCameraMaginActivity", "Photo capture failed: ${exc.message}", exc)
    }
}
