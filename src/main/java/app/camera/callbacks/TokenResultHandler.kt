/*
 * Dismisses the loading dialog and stores the received token bean on the activity, replacing any
 * earlier one.
 */
package app.camera.callbacks

import com.ralrobex.scanlibrary.bean.DiscernTokenBean
import com.ralrobex.scanlibrary.camera.NewCameraMagnifygActivity

class TokenResultHandler(private val activity: NewCameraMagnifygActivity) : ((DiscernTokenBean) -> Unit) {
    override fun invoke(bean: DiscernTokenBean) {
        activity.loadingDialog?.dismiss()
        activity.tokenBean=bean
    }
}
