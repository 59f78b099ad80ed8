/*
 * Shows ActionDialog and ConfirmDialogFragment on a bare FragmentActivity and clicks ok, then
 * cancel, on a fresh dialog each time. It checks the listener calls and that the dialog closes.
 */
package dialog

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.wh.miaohuisky.ComposeTaps.idle
import com.wh.miaohuisky.R
import com.wh.miaohuisky.start
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DialogsTest {
    private val buttons = listOf(R.id.dialog_ok, R.id.dialog_cancel)

    @Test
    fun actionDialogAcceptAndDismissTellTheListenerAndDismiss() {
        val heard = mutableListOf<String>()
        for (id in buttons) {
            val dialog = ActionDialog(start(FragmentActivity::class.java))
            dialog.listener = object : ActionDialog.Listener {
                override fun onAccept() { heard += "accept" }
                override fun onDismiss() { heard += "dismiss" }
            }
            dialog.show()
            dialog.findViewById<View>(id).performClick()
            assertFalse(dialog.isShowing)
        }
        // Ok must call onAccept and cancel must call onDismiss, each exactly once.
        assertEquals(listOf("accept", "dismiss"), heard)
    }

    @Test
    fun confirmDialogReportsTrueOrFalseAndDismisses() {
        val activity = start(FragmentActivity::class.java)
        val heard = mutableListOf<Boolean>()
        for (id in buttons) {
            val dialog = ConfirmDialogFragment()
            dialog.confirmListen = ConfirmDialogFragment.ConfirmListener { heard += it }
            // showNow commits at once, so requireView works, and idle lets the removal run before
            // isAdded is read. Ok must report true and cancel false.
            dialog.showNow(activity.supportFragmentManager, "confirm")
            dialog.requireView().findViewById<View>(id).performClick()
            idle()
            assertFalse(dialog.isAdded)
        }
        assertEquals(listOf(true, false), heard)
    }
}
