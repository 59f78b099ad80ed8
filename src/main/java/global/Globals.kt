/*
 * Holds the shared ImageLoader and the application context, which App.onCreate assigns.
 */
package global

import android.content.Context
import com.nostra13.universalimageloader.core.ImageLoader

object Globals {
    @JvmField
    val imageLoader: ImageLoader = ImageLoader.getInstance()

    /**
     * Reading this before App.onCreate assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var context: Context
}
