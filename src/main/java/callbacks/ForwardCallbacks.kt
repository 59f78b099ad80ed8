/*
 * Forward-to-settings callbacks for PermissionX requests: when permissions are permanently denied,
 * each one shows the library's dialog listing them, and its confirm button leads to the app's
 * system settings. All five objects share one message and behave the same way.
 */
package callbacks

import com.permissionx.guolindev.callback.ForwardToSettingsCallback
import com.permissionx.guolindev.request.ForwardScope

/** Sends a permanently denied permission to the app's settings page. */
open class SettingsDialogCallback : ForwardToSettingsCallback {
    override fun onForwardToSettings(scope: ForwardScope, deniedList: List<String>) =
        scope.showForwardToSettingsDialog(deniedList, "请在设置中手动开启以下权限", "去设置", "取消")
}

object StartForwardCallback : SettingsDialogCallback()

object SketchbookForwardCallback : SettingsDialogCallback()

object QuickColorForwardCallback : SettingsDialogCallback()

object FirstToolForwardCallback : SettingsDialogCallback()

object SecondToolForwardCallback : SettingsDialogCallback()
