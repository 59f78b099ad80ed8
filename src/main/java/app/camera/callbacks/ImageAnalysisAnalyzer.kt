/*
 * Converts each camera frame from YUV into one reused RGB bitmap on the activity, but only while
 * analysisEnabled is true. It also rewrites the margins and size of the prediction box's layout
 * parameters.
 */
package app.camera.callbacks

import android.graphics.Bitmap
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.ralrobex.scanlibrary.camera.SpyglassToolsActivity
import com.wh.miaohuisky.R

class ImageAnalysisAnalyzer(private val activity: SpyglassToolsActivity) : ImageAnalysis.Analyzer {
    override fun analyze(image: ImageProxy) {
        // A skipped frame must still be closed, or the analyzer receives no further frames.
        if (!activity.analysisEnabled) return image.close()
        // The buffer is created once, sized after the first frame
        if (activity.bitmapBuffer == null) {
            // The rotation is read once, from the frame that creates the buffer.
            activity.rotationDegrees = image.imageInfo.rotationDegrees
            Log.d("测试", "方向：" + activity.rotationDegrees)
            activity.bitmapBuffer = Bitmap.createBitmap(image.width, image.height, Bitmap.Config.ARGB_8888)
        }
        // use closes the frame after the converter has written into the shared bitmap.
        image.use { activity.converter.yuvToRgb(image.image!!, activity.bitmapBuffer!!) }
        val params = activity.findViewById<View>(R.id.box_prediction).layoutParams as ViewGroup.MarginLayoutParams
        params.run {
            // Layout parameter values are in pixels, giving a 400 by 500 box at 30 from the left
            // and 20 from the top.
            topMargin = 20
            leftMargin = 30
            width = 400
            height = 500
        }
    }
}
