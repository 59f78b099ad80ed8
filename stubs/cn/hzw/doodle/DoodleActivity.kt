/* Stand-in for the Doodle library's drawing screen (the library is not served): draws over a picture and saves it as PNG. */
package cn.hzw.doodle

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import params.DoodleOptions
import java.io.File

class DoodleActivity : Activity() {
    lateinit var doodleView: DoodleView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val options = intent.getSerializableExtra(KEY_OPTIONS) as DoodleOptions
        val picture = BitmapFactory.decodeFile(options.imagePath)
        if (picture == null) {
            setResult(RESULT_ERROR, Intent())
            finish()
            return
        }
        doodleView = DoodleView(this, picture.copy(Bitmap.Config.ARGB_8888, true), options)
        val save = Button(this).apply { text = "保存"; setOnClickListener { save() } }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(save)
            addView(doodleView, LinearLayout.LayoutParams(-1, 0, 1f))
        })
    }

    fun save() {
        val dir = getExternalFilesDir("doodle") ?: filesDir
        val file = File(dir, "doodle_${System.currentTimeMillis()}.png")
        try {
            dir.mkdirs()
            file.outputStream().use { doodleView.picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
            setResult(RESULT_OK, Intent().putExtra(KEY_IMAGE_PATH, file.absolutePath))
        } catch (e: Exception) {
            setResult(RESULT_ERROR, Intent())
        }
        finish()
    }

    /** Shows the picture; each touch stroke is drawn into it with the chosen colour and size. */
    class DoodleView(context: Context, val picture: Bitmap, options: DoodleOptions) : View(context) {
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = options.paintColor
            strokeWidth = options.paintSize
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
        }
        private val path = Path()

        override fun onDraw(canvas: Canvas) {
            canvas.drawBitmap(picture, null, android.graphics.Rect(0, 0, width, height), null)
        }

        override fun onTouchEvent(event: MotionEvent): Boolean {
            val x = event.x * picture.width / width.coerceAtLeast(1)
            val y = event.y * picture.height / height.coerceAtLeast(1)
            when (event.action) {
                MotionEvent.ACTION_DOWN -> path.moveTo(x, y)
                MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> {
                    path.lineTo(x, y)
                    Canvas(picture).drawPath(path, paint)
                    invalidate()
                }
            }
            return true
        }
    }

    companion object {
        const val KEY_OPTIONS = "key_doodle_params"
        const val KEY_IMAGE_PATH = "key_image_path"
        const val RESULT_ERROR = -111

        @JvmStatic
        fun startActivityForResult(activity: Activity, options: DoodleOptions, requestCode: Int) =
            activity.startActivityForResult(Intent(activity, DoodleActivity::class.java).putExtra(KEY_OPTIONS, options), requestCode)
    }
}
