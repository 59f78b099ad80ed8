/*
 * Stand-in for the colour picker dialog library (its builder and picker view), which no registry
 * serves: a dialog with a row of `density` colours around the hue circle, an optional lightness
 * slider, and a positive button that hands the chosen colour to its listener. Written from the
 * app's calls only.
 */
package colordialog

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog

class ColorDialogBuilder(context: Context) {
    fun interface OnColorChangedListener {
        fun onColorChanged(color: Int)
    }

    fun interface OnColorPickedListener {
        fun onColorPicked(dialog: DialogInterface, color: Int)
    }

    val dialogBuilder = AlertDialog.Builder(context)
    val pickerView = PickerView(context)
    var showLightnessSlider = false

    /** The stand-in has no alpha slider: picked colours are opaque. */
    var showAlphaSlider = false

    fun initialColor(color: Int) = pickerView.select(color)

    /** The stand-in lays the colours out in one row, whatever the wheel type. */
    fun wheelType(type: Int) {
    }

    fun setPositiveButton(text: CharSequence, listener: OnColorPickedListener) {
        dialogBuilder.setPositiveButton(text) { dialog, _ -> listener.onColorPicked(dialog, pickerView.selectedColor) }
    }

    fun build(): AlertDialog {
        if (showLightnessSlider) pickerView.addLightnessSlider()
        return dialogBuilder.setView(pickerView).create()
    }

    /** A row of swatches, then the chosen colour's value; taps on a swatch pick its hue. */
    class PickerView(context: Context) : LinearLayout(context) {
        val colorChangeListeners = mutableListOf<OnColorChangedListener>()
        val swatches = LinearLayout(context)
        private val valueText = TextView(context)
        private var hue = floatArrayOf(0f, 0f, 1f)
        var selectedColor = Color.WHITE
            private set

        init {
            orientation = VERTICAL
            addView(swatches, LayoutParams(LayoutParams.MATCH_PARENT, 120))
            addView(valueText)
            setDensity(10)
        }

        fun setDensity(density: Int) {
            swatches.removeAllViews()
            for (i in 0 until density) {
                val color = Color.HSVToColor(floatArrayOf(360f * i / density, 1f, 1f))
                swatches.addView(View(context).apply {
                    setBackgroundColor(color)
                    setOnClickListener { pick(floatArrayOf(360f * i / density, 1f, hue[2])) }
                }, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
            }
        }

        fun setColorEditTextColor(color: Int) = valueText.setTextColor(color)

        fun select(color: Int) {
            Color.colorToHSV(color, hue)
            show(color)
        }

        internal fun addLightnessSlider() = addView(SeekBar(context).apply {
            max = 100
            progress = (hue[2] * 100).toInt()
            setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) =
                    pick(floatArrayOf(hue[0], hue[1], progress / 100f))

                override fun onStartTrackingTouch(bar: SeekBar) {}
                override fun onStopTrackingTouch(bar: SeekBar) {}
            })
        })

        private fun pick(hsv: FloatArray) {
            hue = hsv
            show(Color.HSVToColor(hsv))
            colorChangeListeners.forEach { it.onColorChanged(selectedColor) }
        }

        private fun show(color: Int) {
            selectedColor = color
            valueText.text = String.format("#%06X", color and 0xFFFFFF)
        }
    }
}
