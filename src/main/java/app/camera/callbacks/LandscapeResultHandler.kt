/*
 * Handles the landscape response for the camera activity. It dismisses the loading dialog, then
 * opens a result dialog built from the captured image path and the first media entry.
 */
package app.camera.callbacks

import android.util.Log
import android.widget.Toast
import com.ralrobex.scanlibrary.bean.MtLandscapeResponse
import com.ralrobex.scanlibrary.camera.NewMtCameraMaginActivity
import com.wh.miaohuisky.R
import dialog.ResultDialog

class LandscapeResultHandler(private val activity: NewMtCameraMaginActivity) : ((MtLandscapeResponse) -> Unit) {
    override fun invoke(response: MtLandscapeResponse) {
        Log.d("HttpManager", "风景去噪》》$response")
        activity.loadingDialog?.dismiss()
        // A null or empty list shows a failure toast instead of the dialog.
        if (response.media_info_list.isNullOrEmpty()){
            Toast.makeText(activity, "获取信息失败", Toast.LENGTH_SHORT).show()
        }else{
            val displayResult = ResultDialog(activity, R.style.dialog)
            // The !! cannot fail because the branch above has ruled out null. Only the first entry
            // is shown.
            val list = response.media_info_list!!
            // imagePath is the compressed photo path that PhotoSaveCallback stored before sending
            // the request.
            displayResult.setData(activity.imagePath, list[0].media_data)
            displayResult.show()
        }
    }
}
