/*
 * Click listener that, for any non-zero kind, sends the image chosen in CardScanActivity to an OCR
 * endpoint, while kind 0 forwards the click to a wrapped View.OnClickListener. The image is
 * compressed, read as bytes, Base64-encoded and URL-encoded before going into a form body.
 * OcrHttpClient posts that body, and OcrResponseHandler, wrapping the activity's ocrCallback,
 * receives the response.
 */
package app.click

import android.text.TextUtils
import android.view.View
import android.widget.Toast
import com.ralrobex.scanlibrary.camera.CardScanActivity
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import java.net.URLEncoder
import okhttp3.RequestBody
import ocr.OcrHttpClient
import ocr.OcrResponseHandler
import util.Base64Encoder
import util.ImageCompressor

class CardRecognizeClick(
    val target: Any,
    val dispatchKind: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when(dispatchKind) {
            0 -> (target as View.OnClickListener).onClick(v)
            else -> {
                val cardScan = target as CardScanActivity
                // TextUtils.isEmpty is true for both null and empty, so either case stops here
                // with a toast asking for an image to be uploaded first.
                if (TextUtils.isEmpty(cardScan.imagePath)) {
                    Toast.makeText(cardScan, "请先上传图片", Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(cardScan, "正在识别请稍后", Toast.LENGTH_SHORT).show()
                    // regionType 0 sends hk_mc_passport_front; any other value sends
                    // tw_passport_front.
                    val permitType = if (cardScan.regionType == 0) "hk_mc_passport_front" else "tw_passport_front"
                    val encodedImage = URLEncoder.encode(
                        Base64Encoder.encode(
                            ImageCompressor.readFileByBytes(
                                ImageCompressor.compressQuality(cardScan, cardScan.imagePath)
                            )
                        ),
                        "UTF-8"
                    )
                    val requestBody = RequestBody.create(
                        "application/x-www-form-urlencoded".toMediaTypeOrNull(),
                        "image=$encodedImage&exitentrypermit_type=$permitType"
                    )
                    // With a null ocrCallback no request is sent, although the progress toast has
                    // already been shown.
                    cardScan.ocrCallback?.let {
                        OcrHttpClient.getInstance().post("rest/2.0/ocr/v1/HK_Macau_exitentrypermit" + "?access_token=" + cardScan.discernToken?.access_token, requestBody, OcrResponseHandler(it))
                    }
                }
            }
        }
    }
}
