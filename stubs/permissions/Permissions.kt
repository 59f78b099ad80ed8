/* Stand-in for the runtime-permission library's request entry (the library is not served). */
package permissions

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat

object Permissions {
    /** Asks for [permissions] and reports the outcome to [callback]. */
    fun request(activity: ComponentActivity, permissions: Array<String>, callback: PermissionCallback) {
        activity.activityResultRegistry.register("permissions", ActivityResultContracts.RequestMultiplePermissions()) { result ->
            val granted = result.filterValues { it }.keys.toList()
            val denied = result.keys - granted.toSet()
            if (granted.isNotEmpty()) callback.onGranted(granted, denied.isEmpty())
            if (denied.isNotEmpty()) {
                callback.onDenied(denied.toList(), denied.none { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) })
            }
        }.launch(permissions)
    }

    /** Opens the app's page in the system settings, where [permissions] can be granted by hand. */
    fun openSettings(context: Context, permissions: List<String>) = context.startActivity(
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}
