/*
 * Detaches an Alert from its parent ViewGroup when run, then notifies its hide listener;
 * AlerterBuilder uses it as the end action of a fade-out.
 */
package app.alerter

import android.util.Log
import android.view.ViewGroup

class AlertRemoveTask(val alert: Alert) : Runnable {

    override fun run() {
        try {
            if (alert.parent != null) {
                try {
                    (alert.parent as ViewGroup).removeView(alert)
                    // Runs only after removeView succeeds.
                    alert.onHideListener?.onHide()
                } catch (e: Exception) {
                    Log.e(AlertRemoveTask::class.java.simpleName, "Cannot remove from parent layout")
                }
            }
        } catch (e: Exception) {
            Log.e(AlertRemoveTask::class.java.simpleName, Log.getStackTraceString(e))
        }
    }
}
