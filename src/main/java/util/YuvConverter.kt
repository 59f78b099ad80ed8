/*
 * Converts a frame pixel by pixel. Each pixel reads its own Y sample and the U and V samples
 * shared by its 2×2 block, removes the offsets 16 and 128, applies the fixed coefficients, clamps
 * each channel to 0..255 and packs it as opaque ARGB. All rows are written to output in a single
 * setPixels call.
 */
package util

import android.content.Context
import android.graphics.Bitmap
import android.media.Image

/** Turns a YUV_420_888 camera frame into ARGB pixels. */
class YuvConverter(private val context: Context) {
    /**
     * output must be mutable and at least as large as the image, since setPixels writes
     * width×height pixels.
     */
    fun yuvToRgb(image: Image, output: Bitmap) {
        val (yPlane, uPlane, vPlane) = image.planes
        val width = image.width
        val height = image.height
        val pixels = IntArray(width * height)
        for (row in 0 until height) {
            for (col in 0 until width) {
                // `and 0xff` turns the signed byte into 0..255 before 16 is removed; rowStride and
                // pixelStride skip any padding in the plane.
                val y = (yPlane.buffer.get(row * yPlane.rowStride + col * yPlane.pixelStride).toInt() and 0xff) - 16
                // U and V share their strides in YUV_420_888
                val chroma = (row / 2) * uPlane.rowStride + (col / 2) * uPlane.pixelStride
                // Halving row and col makes 2×2 pixels share one chroma sample, e.g. row 5, col 7
                // reads chroma row 2, column 3.
                val u = (uPlane.buffer.get(chroma).toInt() and 0xff) - 128
                val v = (vPlane.buffer.get(chroma).toInt() and 0xff) - 128
                val luma = 1.164f * y
                // Example: Y 128, U 128, V 128 gives y 112, u 0 and v 0, so luma is 130.4 and r, g
                // and b are all 130, a grey.
                val r = (luma + 1.596f * v).toInt().coerceIn(0, 255)
                val g = (luma - 0.392f * u - 0.813f * v).toInt().coerceIn(0, 255)
                val b = (luma + 2.017f * u).toInt().coerceIn(0, 255)
                pixels[row * width + col] = (0xff shl 24) or (r shl 16) or (g shl 8) or b
            }
        }
        // The stride equals width, because pixels holds the rows with no gaps.
        output.setPixels(pixels, 0, width, 0, 0, width, height)
    }
}
