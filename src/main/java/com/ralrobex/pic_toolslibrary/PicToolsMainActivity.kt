/*
 * Home screen of the picture tools: each of the four tool views gets its own click listener, all
 * constructed with this activity and 1. What a tap does lives in those listener classes; this
 * activity only decides which listener sits on which view id.
 */
package com.ralrobex.pic_toolslibrary

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.click.CapturePhotoClick
import app.click.FlashToggleClick
import app.click.MainNavigationClick
import app.click.ToolsMenuClick
import com.wh.miaohuisky.R

class PicToolsMainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pic_tools_main)
        findViewById<View>(R.id.pic_compress).setOnClickListener(FlashToggleClick(this, 1))
        findViewById<View>(R.id.pic_color).setOnClickListener(MainNavigationClick(this, 1))
        findViewById<View>(R.id.pic_water_mark).setOnClickListener(ToolsMenuClick(this, 1))
        findViewById<View>(R.id.pic_display).setOnClickListener(CapturePhotoClick(this, 1))
    }
}
