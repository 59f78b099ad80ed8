/*
 * Sends pictures to the recognition service and turns its answers into LiveData posts. Each
 * request reads the whole image file and Base64-encodes it. landscape sends it in a JSON body;
 * every other request sends a URL-encoded form that carries the access token in the query. An
 * OcrResponseHandler gets each answer: a success goes to the request's lambda, which parses it
 * into the matching field, and an error goes to messageData. postValue lets those lambdas run on
 * the network callback thread.
 */
package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.ralrobex.scanlibrary.bean.CardInfoBean
import com.ralrobex.scanlibrary.bean.DiscernInfoBean
import com.ralrobex.scanlibrary.bean.DiscernTokenBean
import com.ralrobex.scanlibrary.bean.MtLandscapeResponse
import com.ralrobex.scanlibrary.bean.WordInfoBean
import global.Globals
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import ocr.OcrHttpClient
import ocr.OcrResponseHandler
import okhttp3.RequestBody.Companion.toRequestBody
import util.Base64Encoder
import util.ImageCompressor
import java.net.URLEncoder

/** The AI service's answers: error messages, the token, and the results of each kind of request. */
class OcrCallback : ViewModel() {
    /**
     * Gets both network failures and the service's error_msg texts, through OcrResponseHandler.
     */
    val messageData = MutableLiveData<String>()
    /**
     * Each of the following fields is fed by exactly one request method; cardData is fed by
     * onPermit.
     */
    val resultData = MutableLiveData<MtLandscapeResponse>()
    val tokenData = MutableLiveData<DiscernTokenBean>()
    val wordData = MutableLiveData<WordInfoBean?>()
    val cardData = MutableLiveData<CardInfoBean>()
    val scanData = MutableLiveData<ArrayList<DiscernInfoBean>>()
    /** A processed picture, Base64-encoded. */
    val imageData = MutableLiveData<String>()
    /**
     * One Gson instance is reused to parse every answer.
     */
    private val gson = Gson()

    /** Sends the photo at [imagePath] for landscape enhancement. */
    fun landscape(imagePath: String) {
        // The file is sent as read, without compression, as the only item of media_info_list.
        val media = JsonObject().apply { addProperty("media_data", encoded(imagePath)) }
        val body = JsonObject().apply { add("media_info_list", JsonArray().apply { add(media) }) }
        // Calls the client directly rather than through post, because this body is JSON, not a
        // form.
        OcrHttpClient.getInstance().post("v1/mtlab/landscape", body.toString().toRequestBody("application/json".toMediaTypeOrNull()),
            OcrResponseHandler(this) { resultData.postValue(gson.fromJson(it, MtLandscapeResponse::class.java)) })
    }

    /**
     * A form with grant_type client_credentials and the app's package name as client_id; the
     * parsed answer goes to tokenData.
     */
    fun token() = post("oauth/2.0/token", "grant_type=client_credentials&client_id=${Globals.context.packageName}") {
        tokenData.postValue(gson.fromJson(it, DiscernTokenBean::class.java))
    }

    fun words(imagePath: String, token: String?) = postImage("rest/2.0/ocr/v1/general_basic", imagePath, token) {
        wordData.postValue(gson.fromJson(it, WordInfoBean::class.java))
    }

    fun scan(imagePath: String, token: String?) = postImage("rest/2.0/image-classify/v2/advanced_general", imagePath, token) {
        // Expects "result" to be an array; each element is parsed into its own DiscernInfoBean and
        // collected into a new ArrayList.
        val found = JsonParser.parseString(it).asJsonObject.getAsJsonArray("result")
        scanData.postValue(found.mapTo(ArrayList()) { item -> gson.fromJson(item, DiscernInfoBean::class.java) })
    }

    /** [style]: "style_trans" or "selfie_anime". */
    fun image(imagePath: String, style: String, token: String?) = postImage("rest/2.0/image-process/v1/$style", imagePath, token) {
        // The "image" field already holds the processed picture as Base64 text, so it is posted
        // unchanged.
        imageData.postValue(JsonParser.parseString(it).asJsonObject.get("image").asString)
    }

    /** The permit fields of an exit-entry permit answer. */
    fun onPermit(json: String) = cardData.postValue(gson.fromJson(json, CardInfoBean::class.java))

    /**
     * Reads all the bytes of the file, then encodes them on one line.
     */
    private fun encoded(imagePath: String) = Base64Encoder.encode(ImageCompressor.readFileByBytes(imagePath))

    /**
     * Base64 text can hold '+', '/' and '=', which carry meaning in a form body, so it is
     * URL-encoded, e.g. '+' becomes %2B.
     */
    private fun postImage(path: String, imagePath: String, token: String?, onAnswer: (String) -> Unit) =
        post("$path?access_token=$token", "image=" + URLEncoder.encode(encoded(imagePath), "UTF-8"), onAnswer)

    /**
     * Every form request shares this path, so any failure or error_msg ends in messageData.
     */
    private fun post(path: String, form: String, onAnswer: (String) -> Unit) = OcrHttpClient.getInstance().post(path,
        form.toRequestBody("application/x-www-form-urlencoded".toMediaTypeOrNull()), OcrResponseHandler(this, onAnswer))
}
