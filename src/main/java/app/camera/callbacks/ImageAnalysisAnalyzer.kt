package app.camera.callbacks

import android.graphics.Bitmap
import android.util.Log
import android.view.View
import android.view.ViewGroup
import com.ralrobex.scanlibrary.camera.SpyglassToolsActivity
import com.wh.miaohuisky.R
import x.m0_2
import x.z1_2

/**
 * Converts each frame into the activity's shared bitmap buffer.
 */
class ImageAnalysisAnalyzer(private val activity: SpyglassToolsActivity) : m0_2.a_2 {
    override fun a(image: z1_2) {
        // Frames are dropped while analysis is disabled.
        if (!activity.analysisEnabled) return
        // The buffer is created once, sized after the first frame
        if (activity.bitmapBuffer == null) {
            // Rotation is recorded once, from the first frame only.
            activity.rotationDegrees = image.E().d()
            Log.d("测试", "方向：" + activity.rotationDegrees)
            activity.bitmapBuffer = Bitmap.createBitmap(image.width, image.height, Bitmap.Config.ARGB_8888)
        }
        // use closes the frame even if conversion throws.
        image.use { activity.converter.b(image.image!!, activity.bitmapBuffer!!) }
        val params = activity.findViewById<View>(R.id.box_prediction).layoutParams as ViewGroup.MarginLayoutParams
        // The prediction box gets the same fixed margins and size on every frame.
        params.run {
            topMargin = 20
            leftMargin = 30
            width = 400
            height = 500
        }
    }
}
