package com.ralrobex.scanlibrary.camera

import android.app.Activity
import android.content.Intent
import com.wh.miaohuisky.PlainActivity

class NewCameraMagnifygActivity : PlainActivity("AI相机") {
    companion object {
        const val TYPE_INT = 0

        fun start(activity: Activity, type: Int, flag: Boolean) =
            activity.startActivity(Intent(activity, NewCameraMagnifygActivity::class.java).putExtra("type", type))
    }
}
