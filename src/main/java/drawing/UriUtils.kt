package drawing

import android.content.Context

object UriUtils {
    /** The resource's uri: [builder] (the scheme) + package + [separator] + id. */
    @JvmStatic
    fun getResourceUri(context: Context, builder: StringBuilder, separator: String, resId: Int): String =
        builder.append(context.packageName).append(separator).append(resId).toString()
}
