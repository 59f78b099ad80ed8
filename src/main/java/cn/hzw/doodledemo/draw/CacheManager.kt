package cn.hzw.doodledemo.draw

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory

/** The thumbnails the drawing list has decoded, kept until the list or the player closes. */
object CacheManager {
    private val thumbnails = HashMap<Int, Bitmap>()

    @JvmStatic
    fun thumbnail(context: Context, resId: Int): Bitmap? =
        thumbnails[resId] ?: BitmapFactory.decodeResource(context.resources, resId)?.also { thumbnails[resId] = it }

    @JvmStatic
    fun clearCache() = thumbnails.clear()

}
