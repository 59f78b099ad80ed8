/*
 * Mosaic tool that is its own ImagePicker.Callback: the pick view passes this activity to
 * ImagePicker.instance.pick as both host and callback, and onPicked decodes and shows the file.
 * The action view goes to PictureBlurListener with 1.
 */
package com.ralrobex.pic_toolslibrary

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import app.ui.listeners.PictureBlurListener
import com.wh.miaohuisky.R
import tools.ImagePicker

/** 马赛克: pick a picture, then pixelate it. */
class ToolsPictureBlurActivity : AppCompatActivity(), ImagePicker.Callback {
    var selectedImage: Bitmap? = null
    lateinit var pictureView: ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_picture_blur)
        pictureView = findViewById(R.id.picture_view)
        findViewById<View>(R.id.picture_pick).setOnClickListener { ImagePicker.instance.pick(this, this) }
        findViewById<View>(R.id.picture_action).setOnClickListener(PictureBlurListener(this, 1))
    }

    override fun onPicked(path: String) {
        // Replaced on every pick and null before the first one; a file that fails to decode also
        // leaves it null.
        selectedImage = BitmapFactory.decodeFile(path)
        pictureView.setImageBitmap(selectedImage)
    }
}
