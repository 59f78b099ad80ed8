/*
 * Builds the words dialog in code. It has a hidden title, a visible placeholder text, a hidden
 * content block with an image, the words and a copy button, and a close button at the bottom. The
 * copy and close listeners get this dialog. The layout is built here, but the visibility switches
 * and the filling of text and image are done by code outside this class.
 */
package dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.picture.CopyTextClickListener
import app.picture.DialogDismissClickListener

/** Shows the words read off a photo, with the photo; the words can be copied. */
class WordInfoDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {
    /**
     * Keeps the constructor's context for code that uses this dialog.
     */
    val hostContext: Context? = context
    /**
     * Starts empty, so copying before any words are set copies nothing.
     */
    var wordsText: String = ""
    val gradLayout: View? = TextView(context).apply { text = "识别中…" }
    val titleView: TextView? = TextView(context).apply { text = "识别结果"; textSize = 18f; visibility = View.GONE }
    val imageView: ImageView? = ImageView(context)
    val wordsView: TextView? = TextView(context)
    /**
     * this@WordInfoDialog is needed because a bare this inside apply would be the Button.
     */
    val copyButton = Button(context).apply { text = "复制"; setOnClickListener(CopyTextClickListener(this@WordInfoDialog, 1)) }
    val closeButton = Button(context).apply { text = "关闭"; setOnClickListener(DialogDismissClickListener(this@WordInfoDialog, 1)) }
    /**
     * This initializer uses imageView, wordsView and copyButton, so it must stay below them:
     * Kotlin initialises properties in declaration order.
     */
    val contentLayout: LinearLayout? = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        visibility = View.GONE
        // -1 is MATCH_PARENT; the image gets a fixed height of 400 px.
        addView(imageView, LinearLayout.LayoutParams(-1, 400))
        addView(wordsView)
        addView(copyButton)
    }

    /**
     * Runs after all the properties above, so every view it adds already exists.
     */
    init {
        setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(0xFFFFFFFF.toInt())
            addView(titleView)
            addView(gradLayout)
            addView(contentLayout)
            addView(closeButton)
        })
    }
}
