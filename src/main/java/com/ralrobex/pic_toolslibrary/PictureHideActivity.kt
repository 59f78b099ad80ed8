/*
 * Inflates the picture-hide layout and wires only its back view, to FlashToggleClickListener built
 * with this activity and 1.
 */
package com.ralrobex.pic_toolslibrary

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.picture.FlashToggleClickListener
import com.wh.miaohuisky.R

class PictureHideActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_picture_hide)
        findViewById<View>(R.id.picture_back).setOnClickListener(FlashToggleClickListener(this, 1))
    }
}
