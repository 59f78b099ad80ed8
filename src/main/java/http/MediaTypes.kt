package http

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull

object MediaTypes {
    @JvmStatic
    fun parse(type: String): MediaType? = type.toMediaTypeOrNull()
}
