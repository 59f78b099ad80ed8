/*
 * Watermark tool: waterMarkColor starts as white and WaterMarkColorPickListener overwrites it on
 * confirm. Because it is an instance field, it goes back to white when the activity is recreated.
 * The colour view goes to WaterMarkColorListener and the action view to FeedBackLayoutListener,
 * both with 1.
 */
package com.ralrobex.pic_toolslibrary

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.ui.listeners.FeedBackLayoutListener
import app.ui.listeners.WaterMarkColorListener
import com.wh.miaohuisky.R

class ToolsWaterMarkActivity : AppCompatActivity() {
    /** The colour the watermark text is drawn in; the colour picker sets it. */
    var waterMarkColor = Color.WHITE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_water_mark)
        findViewById<View>(R.id.water_mark_color).setOnClickListener(WaterMarkColorListener(this, 1))
        findViewById<View>(R.id.water_mark_action).setOnClickListener(FeedBackLayoutListener(this, 1))
    }
}
