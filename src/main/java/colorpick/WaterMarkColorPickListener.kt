package colorpick

import android.content.DialogInterface
import colordialog.ColorDialogBuilder
import com.ralrobex.pic_toolslibrary.ToolsWaterMarkActivity

/** The colour picker's confirm button: the chosen colour becomes the watermark colour. */
class WaterMarkColorPickListener(val activity: ToolsWaterMarkActivity) : ColorDialogBuilder.OnColorPickedListener {
    override fun onColorPicked(dialog: DialogInterface, color: Int) {
        activity.waterMarkColor = color
    }
}
