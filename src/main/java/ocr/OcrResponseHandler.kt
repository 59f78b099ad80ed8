package ocr

import com.google.gson.JsonParser
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import viewmodel.OcrCallback
import java.io.IOException

/**
 * Hands a successful JSON answer to [onAnswer] (by default: the permit fields); a failure's message
 * goes to the view model's messageData.
 */
class OcrResponseHandler(private val callback: OcrCallback, private val onAnswer: (String) -> Unit = callback::onPermit) : Callback {
    override fun onFailure(call: Call, e: IOException) = callback.messageData.postValue("网络异常：${e.message}")

    override fun onResponse(call: Call, response: Response) {
        val body = response.use { it.body?.string().orEmpty() }
        val error = runCatching { JsonParser.parseString(body).asJsonObject.get("error_msg")?.asString }.getOrNull()
        if (response.isSuccessful && error == null) onAnswer(body)
        else callback.messageData.postValue(error ?: "识别失败：${response.code}")
    }
}
