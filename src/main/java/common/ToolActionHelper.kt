package common

import android.app.Activity
import tools.ImagePicker

/** Runs a picture tool's action: the person picks a picture, which goes to [ImagePicker.Callback]. */
class ToolActionHelper private constructor() {
    fun run(activity: Activity, callback: ImagePicker.Callback) = ImagePicker.instance.pick(activity, callback)

    companion object {
        val instance = ToolActionHelper()
    }
}
