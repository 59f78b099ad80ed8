/*
 * Builds a white vertical layout in code with a title and two image views. setData fills the top
 * view from a file and the bottom view from a Base64 string.
 */
package dialog

import android.app.Dialog
import android.content.Context
import android.graphics.BitmapFactory
import android.util.Base64
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/** Shows the photo that was sent next to the picture the service returned. */
class ResultDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {
    val photoView = ImageView(context)
    val resultView = ImageView(context)

    init {
        setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // 0xFFFFFFFF is a Long literal in Kotlin; toInt gives -1, the ARGB value of opaque
            // white.
            setBackgroundColor(0xFFFFFFFF.toInt())
            addView(TextView(context).apply { text = "处理结果"; textSize = 18f })
            // A width of -1 is MATCH_PARENT, and a height of 0 with weight 1 makes the two images
            // split the spare height equally.
            addView(photoView, LinearLayout.LayoutParams(-1, 0, 1f))
            addView(resultView, LinearLayout.LayoutParams(-1, 0, 1f))
        })
    }

    /** [imagePath]: the photo file; [base64Image]: the returned picture, Base64-encoded. */
    fun setData(imagePath: String, base64Image: String) {
        photoView.setImageBitmap(BitmapFactory.decodeFile(imagePath))
        // Base64.decode throws IllegalArgumentException on malformed input, so a bad string fails
        // here before anything is shown.
        val bytes = Base64.decode(base64Image, Base64.DEFAULT)
        // decodeByteArray returns null when the bytes aren't an image, and a null bitmap leaves
        // the view empty.
        resultView.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.size))
    }
}
