/*
 * Shows text-recognition results. A non-null bean opens a dialog with the recognised lines and the
 * captured image, and a null bean gives a failure toast. Both paths dismiss the loading dialog
 * first.
 */
package app.camera.callbacks

import android.util.Log
import android.view.View
import android.widget.Toast
import com.bumptech.glide.Glide
import com.ralrobex.scanlibrary.bean.WordInfoBean
import com.ralrobex.scanlibrary.camera.NewCameraMagnifygActivity
import com.wh.miaohuisky.R
import dialog.WordInfoDialog

class WordInfoResultHandler(private val activity: NewCameraMagnifygActivity) : ((WordInfoBean?) -> Unit) {
    override fun invoke(bean: WordInfoBean?) {
        activity.loadingDialog?.dismiss()
        if (bean!=null){
            val displayResult = WordInfoDialog(activity, R.style.dialog)
            val imagePath = activity.imagePath
            // This switches the dialog from its grid view to the content view with a title.
            displayResult.gradLayout?.visibility = View.GONE
            displayResult.contentLayout?.visibility = View.VISIBLE
            displayResult.titleView?.visibility = View.VISIBLE
            val sb = StringBuilder()
            try {
                // Each line ends with a newline, so the lines "a" and "b" give "a\nb\n".
                for (item in bean.words_result) {
                    val word = item.words
                    sb.append("$word\n")
                }
                val strContent = sb.toString()
                // The joined text is kept on the dialog as well as being shown in its text view.
                displayResult.wordsText=strContent
                displayResult.wordsView?.text = sb.toString()
                // Glide loads the image at the activity's imagePath into the dialog's image view.
                // It needs the dialog's hostContext and imageView to be non-null.
                Glide.with(displayResult.hostContext!!).asDrawable().load(imagePath).into(displayResult.imageView!!)
            }catch (e:Exception){
                // Any exception while building the text or loading the image is logged, and the
                // dialog is still shown with whatever was set.
                Log.e("WordInfoResultHandler", "filling the dialog failed", e)
            }
            displayResult.show()
        }else{
            Toast.makeText(activity, "获取信息失败", Toast.LENGTH_SHORT).show()
        }
    }
}
