/*
 * Hosts the file list under a close button that is wired to a listener given this activity. On the
 * first creation it adds FileListFragment to its container.
 */
package com.ralrobex.scanlibrary.img

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.picture.LowPolyPictureClickListener
import com.wh.miaohuisky.R
import files.FileListFragment

class ImageSourceActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_source)
        findViewById<View>(R.id.close_button).setOnClickListener(LowPolyPictureClickListener(this, 2))
        // After a recreation the FragmentManager restores the fragment it had, so adding it again
        // would put two lists in the container.
        if (savedInstanceState == null) {
            // commitNow adds the fragment at once, so it is in place before onCreate returns.
            supportFragmentManager.beginTransaction().add(R.id.file_list_container, FileListFragment()).commitNow()
        }
    }
}
