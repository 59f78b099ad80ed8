/*
 * Lists image files by extension, ignoring case, so PHOTO.JPG counts. A missing directory gives an
 * empty list, because listFiles returns null there and orEmpty turns that into nothing.
 */
package util

import java.io.File

object ImageFiles {
    private val EXTENSIONS = setOf("jpg", "jpeg", "png", "webp")

    /** The image files in [dir], oldest first. */
    @JvmStatic
    fun list(dir: String): MutableList<String> =
        File(dir).listFiles { f -> f.isFile && f.extension.lowercase() in EXTENSIONS }.orEmpty()
            .sortedBy { it.lastModified() }.map { it.path }.toMutableList()
}
