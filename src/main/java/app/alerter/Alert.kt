/*
 * Builds a top-pinned banner from a layout the caller passes in and removes it on a timer once it
 * is attached. The setters look up tvTitle and tvText on every call, so any layout given must
 * contain both ids.
 */
package app.alerter

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.wh.miaohuisky.R

/** A banner at the top of the window with a title and a text; it removes itself after [DURATION] ms. */
class Alert(context: Context, layoutId: Int) : FrameLayout(context) {
    fun interface OnHideListener {
        fun onHide()
    }

    var onHideListener: OnHideListener? = null

    private val contentContainer by lazy(ContentContainerLookup(this))

    init {
        View.inflate(context, layoutId, this)
        // FrameLayout parameters: full width, only as tall as the content, gravity TOP.
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP)
    }

    fun setAlertBackgroundColor(color: Int) = (contentContainer as View).setBackgroundColor(color)

    fun setTitle(titleId: Int) = setTitle(context.getString(titleId))

    fun setTitle(title: CharSequence) {
        findViewById<TextView>(R.id.tvTitle).text = title
    }

    fun setText(textId: Int) = setText(context.getString(textId))

    fun setText(text: CharSequence) {
        findViewById<TextView>(R.id.tvText).text = text
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Every attach posts one AlertRemoveTask that runs DURATION ms later, that is 3000 ms
        // after the banner appears.
        postDelayed(AlertRemoveTask(this), DURATION)
    }

    companion object {
        const val DURATION = 3000L
    }
}
