package com.ralrobex.scanlibrary.img

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.ui.listeners.VideoRecoverListener
import com.wh.miaohuisky.R
import java.io.File

/** Shows the video file named by "path" and recovers it into a folder of the app. */
class VideoDetailsActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_details)
        findViewById<TextView>(R.id.video_path).text = intent.getStringExtra("path")
        findViewById<View>(R.id.video_recover).setOnClickListener(VideoRecoverListener(this, 1))
    }

    /** Copies the video into the app's external folder [dir]; [deleteSource] also deletes the original. */
    fun recoverVideo(deleteSource: Boolean, dir: String) {
        val source = File(intent.getStringExtra("path")!!)
        source.copyTo(File(getExternalFilesDir(dir), source.name), overwrite = true)
        if (deleteSource) source.delete()
    }
}
