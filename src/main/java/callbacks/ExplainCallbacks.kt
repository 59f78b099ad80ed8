/*
 * Explain-reason callbacks for PermissionX requests: each object carries one message and, when
 * permissions are denied, shows the library's reason dialog listing them with confirm and cancel
 * buttons, so the user can request them again.
 */
package callbacks

import com.permissionx.guolindev.callback.ExplainReasonCallback
import com.permissionx.guolindev.request.ExplainScope

/** Explains why the denied permissions are needed, then asks again. */
open class ReasonDialogCallback(private val message: String) : ExplainReasonCallback {
    override fun onExplainReason(scope: ExplainScope, deniedList: List<String>) =
        scope.showRequestReasonDialog(deniedList, message, "确定", "取消")
}

object StartExplainCallback : ReasonDialogCallback("选择图片涂鸦需要存储权限")

object SketchbookExplainCallback : ReasonDialogCallback("我的画本需要存储权限")

object QuickColorExplainCallback : ReasonDialogCallback("快速填色需要存储权限")

object SecondToolExplainCallback : ReasonDialogCallback("形状绘画需要存储和相机权限")
