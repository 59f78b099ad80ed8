/*
 * Uses the about layout but wires only the close button, to ActivityCloseClick with this activity
 * and 1; the name view gets no listener here.
 */
package com.ralrobex.pic_toolslibrary

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.click.ActivityCloseClick
import com.wh.miaohuisky.R

class AboutToolActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about_tool)
        findViewById<View>(R.id.close_button).setOnClickListener(ActivityCloseClick(this, 1))
    }
}
