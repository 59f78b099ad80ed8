/*
 * Routes a click by kind: 0 hands it to target as a View.OnClickListener, and any other kind
 * copies the WordInfoDialog's words to the clipboard and then shows a short toast.
 */
package app.picture

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.Toast
import dialog.WordInfoDialog

class CopyTextClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                (target as View.OnClickListener).onClick(v)
            }
            else -> {
                val dialog = target as WordInfoDialog
                // A null hostContext makes this cast throw.
                val clipboardManager = (dialog.hostContext?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
                clipboardManager.setText(dialog.wordsText)
                Toast.makeText(dialog.hostContext, "复制成功", Toast.LENGTH_SHORT).show()
            }
        }
    }

}
