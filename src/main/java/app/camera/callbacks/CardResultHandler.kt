/*
 * Takes the recognition token for the card screen, dismisses the loading dialog if present and
 * stores the token on the activity.
 */
package app.camera.callbacks

import com.ralrobex.scanlibrary.bean.DiscernTokenBean
import com.ralrobex.scanlibrary.camera.CardScanActivity

class CardResultHandler(private val activity: CardScanActivity) : (DiscernTokenBean) -> Unit {
    override fun invoke(bean: DiscernTokenBean) {
        activity.loadingDialog?.dismiss()
        activity.discernToken = bean
    }
}
