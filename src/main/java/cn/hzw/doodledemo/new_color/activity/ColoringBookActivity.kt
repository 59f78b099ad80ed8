/*
 * Loads the picture named by the "bigpic" extra from the app's assets and shows it fitted in a
 * full-screen ImageView; a missing extra, an unopenable asset or an undecodable picture leaves the
 * view empty.
 */
package cn.hzw.doodledemo.new_color.activity

import android.graphics.BitmapFactory
import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity

/** Shows the picture named by "bigpic" ("assets://<path>") to colour. */
class ColoringBookActivity : AppCompatActivity() {
    lateinit var picture: ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        picture = ImageView(this).apply { scaleType = ImageView.ScaleType.FIT_CENTER }
        intent.getStringExtra("bigpic")?.removePrefix("assets://")?.let { path ->
            runCatching { assets.open(path).use { BitmapFactory.decodeStream(it) } }.getOrNull()
                ?.let { picture.setImageBitmap(it) }
        }
        setContentView(picture)
    }
}
