package tools

import android.app.Activity
import android.content.Intent

/** Opens [ImagePickerActivity] and hands the picked image's path to the callback. */
class ImagePicker private constructor() {
    interface Callback {
        fun onPicked(path: String)
    }

    var callback: Callback? = null

    fun pick(activity: Activity, callback: Callback) {
        this.callback = callback
        activity.startActivity(Intent(activity, ImagePickerActivity::class.java))
    }

    companion object {
        val instance = ImagePicker()
    }
}
