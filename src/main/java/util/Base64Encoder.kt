/*
 * Base64-encodes bytes on one line; NO_WRAP drops the line breaks that Android's encoder adds by
 * default.
 */
package util

import android.util.Base64

object Base64Encoder {
    @JvmStatic
    fun encode(bytes: ByteArray): String = Base64.encodeToString(bytes, Base64.NO_WRAP)
}
