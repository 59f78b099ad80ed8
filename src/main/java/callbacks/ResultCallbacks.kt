/*
 * Result callbacks for PermissionX requests: each subclass only names the screen to open. The
 * shared base opens that screen when every requested permission was granted, and otherwise toasts
 * the denied list.
 */
package callbacks

import android.app.Activity
import android.content.Intent
import android.widget.Toast
import cn.hzw.doodledemo.draw.DrawingListActivity
import cn.hzw.doodledemo.new_color.activity.ColoringBookActivity
import com.base.toolslibrary.draw.Drawing3Activity
import com.permissionx.guolindev.callback.RequestCallback
import tools.ImagePickerActivity

/** Opens the target once every permission is granted, else tells which were denied. */
abstract class OpenWhenGranted(val activity: Activity) : RequestCallback {
    abstract fun open()

    override fun onResult(allGranted: Boolean, grantedList: List<String>, deniedList: List<String>) {
        // allGranted decides, not grantedList: with CAMERA granted and storage denied, the screen
        // stays closed and the toast lists only the storage permission.
        if (allGranted) open()
        else Toast.makeText(activity, "您拒绝了以下权限：$deniedList", Toast.LENGTH_SHORT).show()
    }
}

class StartResultCallback(activity: Activity) : OpenWhenGranted(activity) {
    /**
     * The calling activity receives this screen's result in onActivityResult under request code
     * 100.
     */
    override fun open() = activity.startActivityForResult(Intent(activity, ImagePickerActivity::class.java), 100)
}

class SketchbookResultCallback(activity: Activity) : OpenWhenGranted(activity) {
    override fun open() = activity.startActivity(Intent(activity, DrawingListActivity::class.java))
}

class QuickColorResultCallback(activity: Activity) : OpenWhenGranted(activity) {
    override fun open() = activity.startActivity(Intent(activity, ColoringBookActivity::class.java))
}

class FirstToolResultCallback(activity: Activity) : OpenWhenGranted(activity) {
    /**
     * Both tool callbacks open Drawing3Activity and differ only in the "标题" extra: "跟踪" here, "形状"
     * below.
     */
    override fun open() = activity.startActivity(Intent(activity, Drawing3Activity::class.java).putExtra("标题", "跟踪"))
}

class SecondToolResultCallback(activity: Activity) : OpenWhenGranted(activity) {
    override fun open() = activity.startActivity(Intent(activity, Drawing3Activity::class.java).putExtra("标题", "形状"))
}
