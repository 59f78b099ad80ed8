/*
 * Gets the picked file's path from ImagePicker and decodes it into a mutable ARGB copy that a
 * Canvas can draw on. It writes the text of water_mark_text near the bottom-left corner, in the
 * activity's colour and at a sixth of the picture width, then shows the result in picture_view.
 */
package pictools

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.widget.EditText
import android.widget.ImageView
import com.ralrobex.pic_toolslibrary.ToolsWaterMarkActivity
import com.wh.miaohuisky.R
import tools.ImagePicker

/** Draws the watermark text in the activity's waterMarkColor on the chosen picture and shows it. */
class WaterMarkActionCallback(val activity: ToolsWaterMarkActivity) : ImagePicker.Callback {
    override fun onPicked(path: String) {
        // decodeFile gives an immutable bitmap and Canvas needs a mutable one, hence the copy.
        val picture = BitmapFactory.decodeFile(path).copy(Bitmap.Config.ARGB_8888, true)
        val paint = Paint().apply {
            color = activity.waterMarkColor
            textSize = picture.width / 6f
        }
        val text = activity.findViewById<EditText>(R.id.water_mark_text).text.toString()
        // x is a twentieth of the width and the baseline sits a tenth of the height above the
        // bottom, e.g. for 1000×800: x 50, baseline 720, text size about 166.7.
        Canvas(picture).drawText(text, picture.width / 20f, picture.height - picture.height / 10f, paint)
        activity.findViewById<ImageView>(R.id.picture_view).setImageBitmap(picture)
    }
}
