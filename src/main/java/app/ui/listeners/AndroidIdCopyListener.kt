/*
 * Kind 0 forwards the click to another listener. Any other kind counts taps on an
 * AboutToolSetActivity and copies the Android ID to the clipboard, with a toast.
 */
package app.ui.listeners

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.provider.Settings
import android.view.View
import android.widget.Toast

import com.cln.setting.AboutToolSetActivity

class AndroidIdCopyListener(val target: Any?, val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> (target as View.OnClickListener).onClick(view)
            else -> {
                val activity = target as AboutToolSetActivity
                // The counter is kept on the activity, so every listener built for that activity
                // shares it. The tenth tap copies the ID and resets the counter, so taps 11 to 19
                // count up again.
                activity.clickCount++
                if (activity.clickCount >= 10) {
                    activity.clickCount = 0
                    val androidId = runCatching {
                        Settings.System.getString(activity.contentResolver, Settings.Secure.ANDROID_ID)
                    }.getOrDefault("")
                    val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    clipboard.setPrimaryClip(ClipData.newPlainText("Label", androidId))
                    Toast.makeText(activity, "已复制到粘贴板：$androidId", Toast.LENGTH_LONG).show()
                }
            }
        }
    }
}
