package pictools

import colordialog.ColorDialogBuilder

/** Hears the picker's colour while it changes; the watermark colour is only taken on confirm. */
class WaterMarkColorChangeListener : ColorDialogBuilder.OnColorChangedListener {
    override fun onColorChanged(color: Int) {
    }

    companion object {
        @JvmField
        val INSTANCE = WaterMarkColorChangeListener()
    }
}
