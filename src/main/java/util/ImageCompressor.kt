package util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import storage.ExternalPaths
import java.io.ByteArrayOutputStream
import java.io.File

object ImageCompressor {
    private const val MAX_BYTES = 200 * 1024

    @JvmStatic
    fun getFileSize(path: String): Long = File(path).length()

    /**
     * Writes the picture at [path] as a JPEG of at most about 200 KB into the app's pictures
     * folder, lowering the quality as needed; returns that file's path, or "" when it can't be read.
     */
    @JvmStatic
    fun compressQuality(context: Context, path: String): String {
        val bitmap = BitmapFactory.decodeFile(path) ?: return ""
        val out = ByteArrayOutputStream()
        var quality = 100
        do {
            out.reset()
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)
            quality -= 10
        } while (out.size() > MAX_BYTES && quality > 10)
        val file = File(ExternalPaths.getExternalAppPicturesPath(), "compress_${System.currentTimeMillis()}.jpg")
        file.writeBytes(out.toByteArray())
        return file.path
    }

    @JvmStatic
    fun readFileByBytes(path: String): ByteArray = File(path).readBytes()
}
