/*
 * Shows a short toast through the app context, so callers need no activity.
 */
package toast

import android.widget.Toast
import global.Globals

object ToastUtil {
    @JvmStatic
    fun showToast(message: String) = Toast.makeText(Globals.context, message, Toast.LENGTH_SHORT).show()
}
