/*
 * A missing "TITLE" or "CONTENT" extra leaves that TextView blank, since getStringExtra returns
 * null and setText(null) shows nothing. Close goes to PolicyToolsFinishListener with this activity
 * and 1.
 */
package com.ralrobex.pic_toolslibrary

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.ui.listeners.PolicyToolsFinishListener
import com.wh.miaohuisky.R

/** Shows the "TITLE" and "CONTENT" it is opened with. */
class PolicyToolsActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_policy_tools)
        findViewById<TextView>(R.id.policy_title).text = intent.getStringExtra("TITLE")
        findViewById<TextView>(R.id.policy_content).text = intent.getStringExtra("CONTENT")
        findViewById<View>(R.id.close_button).setOnClickListener(PolicyToolsFinishListener(this, 1))
    }
}
