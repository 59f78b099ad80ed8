/* Stand-in for the runtime-permission library's request entry (the library is not served). */
package ci

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat

object h_2 {
    /** Asks for [permissions] and reports the outcome to [callback]. */
    fun request(activity: ComponentActivity, permissions: Array<String>, callback: b_2) {
        activity.activityResultRegistry.register("permissions", ActivityResultContracts.RequestMultiplePermissions()) { result ->
            val granted = result.filterValues { it }.keys.toList()
            val denied = result.keys - granted.toSet()
            if (granted.isNotEmpty()) callback.b(granted, denied.isEmpty())
            if (denied.isNotEmpty()) {
                callback.a(denied.toList(), denied.none { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) })
            }
        }.launch(permissions)
    }

    /** Opens the app's page in the system settings, where [permissions] can be granted by hand. */
    fun e(context: Context, permissions: List<String>) = context.startActivity(
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}
