package pictools

import android.content.DialogInterface

/** The colour picker's cancel button: the dialog closes by itself and the colour stays as it was. */
class WaterMarkColorCancelListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
    }

    companion object {
        @JvmField
        val INSTANCE = WaterMarkColorCancelListener()
    }
}
