/*
 * While the activity's analysis flag is on, converts each camera frame into one reusable bitmap
 * held on the activity; otherwise it only releases the frame so that new frames keep arriving.
 */
package app.camera.callbacks

import android.graphics.Bitmap
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.ralrobex.scanlibrary.camera.NewCameraMagnifygActivity
import com.wh.miaohuisky.R
import dc.x0_2

class CameraImageAnalyzer(private val activity: Any) : ImageAnalysis.Analyzer, x0_2.e_2 {
    override fun analyze(proxy: ImageProxy) {
        (activity as NewCameraMagnifygActivity).apply {
            if (analysis) {
                // The bitmap and the rotation come from the first analyzed frame only; a 640x480
                // frame gives a 640x480 ARGB_8888 buffer of 1,228,800 bytes, and later frames are
                // converted into it.
                if (bitmapBuffer == null) {
                    rotation = proxy.imageInfo.rotationDegrees
                    Log.d("测试", "方向：$rotation")
                    val width: Int = proxy.width
                    val height: Int = proxy.height
                    //创建一个用于转换图片的bitmap
                    bitmapBuffer = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                }

                // use closes the frame after the conversion, even if the conversion throws.
                proxy.use {
                    converter.yuvToRgb(proxy.image!!, bitmapBuffer!!)
                }

                // Place and size the prediction box overlay
                val view = findViewById<View>(R.id.box_prediction)
                val params: ViewGroup.MarginLayoutParams =
                    view.layoutParams as ViewGroup.MarginLayoutParams
                params.topMargin = 20
                params.leftMargin = 30
                params.width = 400
                params.height = 500
            } else {
                proxy.close()
            }
        }
    }
}
