/*
 * Holds one OkHttp client, created lazily, and posts request bodies to baseUrl plus a path. The
 * reply goes to the OkHttp Callback given by the caller.
 */
package ocr

import com.wh.miaohuisky.R
import global.Globals
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

/** Sends requests to the AI/OCR service at [baseUrl] (the ocr_base_url setting). */
class OcrHttpClient private constructor() {
    /**
     * This is read when the instance is built, so Globals.context must already be set.
     */
    var baseUrl: String = Globals.context.getString(R.string.ocr_base_url)
    private val client = OkHttpClient()

    fun post(path: String, body: RequestBody, handler: Callback) =
        client.newCall(Request.Builder().url(baseUrl + path).post(body).build()).enqueue(handler)

    companion object {
        private val shared by lazy { OcrHttpClient() }

        @JvmStatic
        fun getInstance() = shared
    }
}
