/*
 * Returns the alert's content container view, or null if findViewById finds none.
 */
package app.alerter

import android.view.View

import com.wh.miaohuisky.R

class ContentContainerLookup(val alert: Alert) : () -> Any? {

    override fun invoke(): Any? {
        return alert.findViewById<View>(R.id.vAlertContentContainer)
    }
}
