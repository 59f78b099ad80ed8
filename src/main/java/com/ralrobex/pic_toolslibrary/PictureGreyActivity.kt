/*
 * Greyscale tool: the pick view goes to GreyPictureClickListener, and the nested ImageCallback
 * receives the chosen file path, draws a grey copy and shows it in picture_view.
 */
package com.ralrobex.pic_toolslibrary

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import app.picture.GreyPictureClickListener
import com.wh.miaohuisky.R
import tools.ImagePicker

/** Turns a picked picture grey. */
class PictureGreyActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_picture_grey)
        findViewById<View>(R.id.picture_pick).setOnClickListener(GreyPictureClickListener(this, 1))
    }

    class ImageCallback(val activity: PictureGreyActivity) : ImagePicker.Callback {
        override fun onPicked(path: String) {
            val src = BitmapFactory.decodeFile(path)
            val grey = Bitmap.createBitmap(src.width, src.height, Bitmap.Config.ARGB_8888)
            // Saturation 0 keeps only luminance, so pure red (255, 0, 0) becomes about (54, 54,
            // 54); alpha is left as it is.
            val paint = Paint().apply { colorFilter = ColorMatrixColorFilter(ColorMatrix().apply { setSaturation(0f) }) }
            // The copy is drawn at 0,0 on a bitmap of the same size, so it lines up pixel for
            // pixel, and the file itself is not changed.
            Canvas(grey).drawBitmap(src, 0f, 0f, paint)
            activity.findViewById<ImageView>(R.id.picture_view).setImageBitmap(grey)
        }
    }
}
