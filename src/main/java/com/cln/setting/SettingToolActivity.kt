/*
 * Settings menu: each row id is paired with the activity it opens, and one click lambda is
 * registered per pair, so adding a row means adding one pair to the list.
 */
package com.cln.setting

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.wh.miaohuisky.R

/** The settings screen: rows to the about, feedback, privacy and user agreement pages. */
class SettingToolActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting_tool)
        for ((id, page) in listOf(
            R.id.setting_about to AboutToolSetActivity::class.java,
            R.id.setting_feedback to FeedBackSettingActivity::class.java,
            R.id.setting_privacy to PolicyToolsSetActivity::class.java,
            R.id.setting_user to PolicyDefaultToolsSetActivity::class.java
        )) {
            // Each lambda captures its own destructured page, so every row starts its own screen.
            findViewById<View>(id).setOnClickListener { startActivity(Intent(this, page)) }
        }
    }
}
