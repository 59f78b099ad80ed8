/*
 * Depending on kind, forwards the click, starts a picture blur on a ToolsPictureBlurActivity, or
 * finishes an AboutToolSetActivity.
 */
package app.ui.listeners

import android.view.View

import app.alerter.AlerterBuilder

import com.ralrobex.pic_toolslibrary.ToolsPictureBlurActivity
import com.cln.setting.AboutToolSetActivity
import com.wh.miaohuisky.R

import dialog.LoadingDialog

import pictools.PictureBlurTask

class PictureBlurListener(
    val target: Any?,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> (target as View.OnClickListener).onClick(view)
            1 -> {
                val activity = target as ToolsPictureBlurActivity
                // With no selected image, an error-colored alert asks the user to pick one first,
                // and nothing else runs.
                if (activity.selectedImage == null) {
                    val alerter = AlerterBuilder.create(activity)
                    alerter.titleResId(R.string.温馨提示)
                    alerter.textResId(R.string.请先选择图片)
                    alerter.backgroundColor(activity.resources.getColor(R.color.error))
                    alerter.showAlert()
                    return
                }
                // The loading dialog is shown on the UI thread before the blur work starts on a
                // new background thread.
                LoadingDialog.show(activity)
                Thread(PictureBlurTask(activity, 0)).start()
            }
            else -> (target as AboutToolSetActivity).finish()
        }
    }
}
