/*
 * Builds and shows an Alert on an activity's decor view. create fades out and removes alerts
 * already attached there, makes a new Alert and records the decor view in the shared decorGroup.
 * The chainable setters then configure that alert, and showAlert posts it to the main thread to be
 * added. showAlert therefore adds the alert to the decor view of the most recent create call,
 * which may not be this builder's activity.
 */
package app.alerter

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup

import androidx.core.view.ViewCompat

import com.wh.miaohuisky.R

import java.lang.ref.WeakReference

class AlerterBuilder private constructor() {
    /**
     * Stays null when the activity has no window or decor view, and every setter then does
     * nothing.
     */
    var alert: Alert? = null

    fun backgroundColor(color: Int): AlerterBuilder {
        alert?.setAlertBackgroundColor(color)
        return this
    }

    fun textResId(textResId: Int): AlerterBuilder {
        alert?.setText(textResId)
        return this
    }

    fun text(text: CharSequence): AlerterBuilder {
        alert?.setText(text)
        return this
    }

    fun titleResId(titleResId: Int): AlerterBuilder {
        alert?.setTitle(titleResId)
        return this
    }

    fun title(title: CharSequence): AlerterBuilder {
        alert?.setTitle(title)
        return this
    }

    /**
     * Returns the alert at once. The add runs later on the main looper and is skipped if
     * decorGroup is unset or its view was collected.
     */
    fun showAlert() = alert.also {
        decorGroup?.get()?.run {
            Handler(Looper.getMainLooper()).post(AddAlertRunnable(this, this@AlerterBuilder))
        }
    }

    class AddAlertRunnable(private val group: ViewGroup, private val builder: AlerterBuilder) : Runnable {
        override fun run() = group.addView(builder.alert)
    }

    companion object {

        @JvmField
        var decorGroup: WeakReference<ViewGroup>? = null

        @JvmStatic
        fun create(activity: Activity): AlerterBuilder {
            return createInternal(activity)
        }

        private fun createInternal(activity: Activity, layoutId: Int? = null): AlerterBuilder {
            val builder = AlerterBuilder()
            val alert = activity.window?.decorView?.let { decorView ->
                (decorView as? ViewGroup)?.let { group ->
                    // fade out alerts that are still attached
                    for (i in 0..group.childCount) {
                        val existing = group.getChildAt(i) as? Alert
                        if (existing != null && existing.windowToken != null) {
                            // The windowToken check skips alerts no longer in a window. The rest
                            // fade to zero alpha, and then AlertRemoveTask runs.
                            ViewCompat.animate(existing).alpha(0f).withEndAction(AlertRemoveTask(existing))
                        }
                    }
                }
                // A null layoutId picks the default layout, and create always passes null.
                val lid = layoutId ?: R.layout.alerter_alert_default_layout
                decorGroup = WeakReference(decorView as ViewGroup)
                Alert(decorView.context, lid)
            }
            builder.alert = alert
            return builder
        }
    }
}
