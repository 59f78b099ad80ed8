/*
 * About screen: the name view and the close button go to listeners built from this activity and a
 * number. Because clickCount is an instance field, it restarts at 0 whenever the activity is
 * recreated.
 */
package com.cln.setting

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.ui.listeners.AndroidIdCopyListener
import app.ui.listeners.PictureBlurListener
import com.wh.miaohuisky.R

class AboutToolSetActivity : AppCompatActivity() {
    /** Taps on the app name; the tenth copies the Android ID. */
    var clickCount = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about_tool)
        findViewById<View>(R.id.about_name).setOnClickListener(AndroidIdCopyListener(this, 1))
        findViewById<View>(R.id.close_button).setOnClickListener(PictureBlurListener(this, 2))
    }
}
