package dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import app.click.DialogAcceptClick
import app.click.DialogDismissClick
import com.wh.miaohuisky.R

/** A dialog with an accept and a dismiss button; [listener] hears which one was tapped. */
class ActionDialog(context: Context) : Dialog(context) {
    interface Listener {
        fun onAccept()
        fun onDismiss()
    }

    var listener: Listener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_two_buttons)
        findViewById<View>(R.id.dialog_ok).setOnClickListener(DialogAcceptClick(this, 1))
        findViewById<View>(R.id.dialog_cancel).setOnClickListener(DialogDismissClick(this, 1))
    }
}
