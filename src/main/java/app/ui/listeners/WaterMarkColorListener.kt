/*
 * For kind 1, opens a color picker dialog for a ToolsWaterMarkActivity's watermark color. Kind 0
 * forwards the click, and any other kind finishes a PolicyDefaultToolsSetActivity.
 */
package app.ui.listeners

import android.view.View

import colordialog.ColorDialogBuilder

import colorpick.WaterMarkColorPickListener

import com.ralrobex.pic_toolslibrary.ToolsWaterMarkActivity
import com.cln.setting.PolicyDefaultToolsSetActivity
import com.wh.miaohuisky.R

import pictools.WaterMarkColorCancelListener
import pictools.WaterMarkColorChangeListener

class WaterMarkColorListener(
    val target: Any?,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> (target as View.OnClickListener).onClick(view)
            1 -> {
                val activity = target as ToolsWaterMarkActivity
                val builder = ColorDialogBuilder(view.context)
                builder.dialogBuilder.setTitle(activity.getString(R.string.shuiying_color))
                // Seeds the picker with the activity's current watermark color.
                builder.initialColor(activity.waterMarkColor)
                builder.wheelType(1)
                builder.pickerView.setDensity(12)
                // Live color changes go to the shared WaterMarkColorChangeListener instance. On
                // OK, the chosen color is handed back through a WaterMarkColorPickListener bound
                // to this activity.
                builder.pickerView.colorChangeListeners.add(WaterMarkColorChangeListener.INSTANCE)
                builder.setPositiveButton(activity.getString(R.string.ok_txt), WaterMarkColorPickListener(activity))
                // Cancel is set on the underlying dialog builder, not through the wrapper, and
                // goes to the shared WaterMarkColorCancelListener.
                builder.dialogBuilder.setNegativeButton(
                    activity.getString(R.string.cancel_txt),
                    WaterMarkColorCancelListener.INSTANCE
                )
                builder.showLightnessSlider = true // 显示明度条。
                builder.showAlphaSlider = false // 是否显示透明度。此处取消透明度设置。
                builder.pickerView.setColorEditTextColor(activity.resources.getColor(R.color.editTextColor)) // 设置色值框颜色。
                builder.build().show()
            }
            else -> (target as PolicyDefaultToolsSetActivity).finish()
        }
    }
}
