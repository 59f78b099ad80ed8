package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.ralrobex.scanlibrary.bean.MtLandscapeResponse
import http.MediaTypes
import ocr.OcrHttpClient
import ocr.OcrResponseHandler
import okhttp3.RequestBody.Companion.toRequestBody
import util.Base64Encoder
import util.ImageCompressor

/** The AI service's answers: error messages and the processed landscape photo. */
class OcrCallback : ViewModel() {
    val messageData = MutableLiveData<String>()
    val resultData = MutableLiveData<MtLandscapeResponse>()
    private val gson = Gson()

    /** Sends the photo at [imagePath] for landscape enhancement. */
    fun landscape(imagePath: String) {
        val media = JsonObject().apply { addProperty("media_data", Base64Encoder.encode(ImageCompressor.readFileByBytes(imagePath))) }
        val body = JsonObject().apply { add("media_info_list", JsonArray().apply { add(media) }) }
        OcrHttpClient.getInstance().post("v1/mtlab/landscape", body.toString().toRequestBody(MediaTypes.parse("application/json")),
            OcrResponseHandler(this) { resultData.postValue(gson.fromJson(it, MtLandscapeResponse::class.java)) })
    }
}
