/*
 * Low-poly tool: the pick view leads to ImageCallback, which decodes the chosen file, turns it
 * into triangles and stores the result in picture for LowPolySaveTask to write out.
 */
package com.ralrobex.pic_toolslibrary

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import app.picture.LowPolyPictureClickListener
import app.picture.LowPolySaveClickListener
import com.wh.miaohuisky.R
import tools.ImagePicker
import kotlin.math.ceil
import kotlin.random.Random

/** 特效图: turns a picked picture into a low-poly picture and saves it. */
class PictureLowPolyActivity : AppCompatActivity() {
    /**
     * Null until the first pick; each later pick replaces it.
     */
    var picture: Bitmap? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_picture_low_poly)
        findViewById<View>(R.id.picture_pick).setOnClickListener(LowPolyPictureClickListener(this, 1))
        findViewById<View>(R.id.picture_action).setOnClickListener(LowPolySaveClickListener(this, 1))
    }

    class ImageCallback(val activity: PictureLowPolyActivity) : ImagePicker.Callback {
        override fun onPicked(path: String) {
            activity.picture = lowPoly(BitmapFactory.decodeFile(path))
            activity.findViewById<ImageView>(R.id.picture_view).setImageBitmap(activity.picture)
        }

        /** Covers the picture with triangles of a jittered grid, each filled with the colour at its centre. */
        private fun lowPoly(src: Bitmap, cells: Int = 16): Bitmap {
            // The step comes from the longer side: a 1000x600 picture with 16 cells gives step
            // 62.5, cols ceil(16.0) = 16 and rows ceil(9.6) = 10.
            val step = maxOf(src.width, src.height) / cells.toFloat()
            val cols = ceil(src.width / step).toInt()
            val rows = ceil(src.height / step).toInt()
            // The generator is seeded with the cell count, so pictures of the same size always get
            // the same jitter.
            val random = Random(cells)
            // Inner points move up to a quarter step either way, ±15.6 px at step 62.5, with x and
            // y drawn separately. Border points stay fixed, so the frame edges stay straight.
            fun jitter(inner: Boolean) = if (inner) (random.nextFloat() - 0.5f) * step / 2 else 0f
            val points = Array(rows + 1) { r ->
                Array(cols + 1) { c ->
                    val inner = r in 1 until rows && c in 1 until cols
                    PointF(c * step + jitter(inner), r * step + jitter(inner))
                }
            }
            val out = Bitmap.createBitmap(src.width, src.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(out)
            // no anti-aliasing, so neighbouring triangles meet without seams
            val paint = Paint().apply { isAntiAlias = false }
            fun fill(a: PointF, b: PointF, c: PointF) {
                // The centroid picks the colour. It is clamped because the last row or column can
                // reach past the bitmap, 625 > 600 in the example, and getPixel would throw there.
                val x = ((a.x + b.x + c.x) / 3).toInt().coerceIn(0, src.width - 1)
                val y = ((a.y + b.y + c.y) / 3).toInt().coerceIn(0, src.height - 1)
                paint.color = src.getPixel(x, y)
                canvas.drawPath(Path().apply { moveTo(a.x, a.y); lineTo(b.x, b.y); lineTo(c.x, c.y); close() }, paint)
            }
            // Each cell splits along its top-left to bottom-right diagonal, so the example draws
            // 16 × 10 × 2 = 320 triangles.
            for (r in 0 until rows) for (c in 0 until cols) {
                fill(points[r][c], points[r][c + 1], points[r + 1][c + 1])
                fill(points[r][c], points[r + 1][c + 1], points[r + 1][c])
            }
            return out
        }
    }
}
