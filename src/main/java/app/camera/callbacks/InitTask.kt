/*
 * A Runnable that calls initCamera on the activity, so camera setup can be posted or scheduled.
 */
package app.camera.callbacks

import com.ralrobex.scanlibrary.camera.NewCameraMagnifygActivity

class InitTask(private val activity: NewCameraMagnifygActivity) : Runnable {
    override fun run() {

        activity.initCamera()
    }
}
