/*
 * Full-screen viewer for the photos in the public DCIM/Camera folder. The path list comes from
 * ImageFiles.list, and Glide shows the entry at currentIndex. Horizontal flings step currentIndex
 * forward or back without wrapping. imagePaths and currentIndex are shared by onCreate, onResume
 * and the fling listener: onResume re-reads the list and clamps the index, so photos removed
 * through the delete button's DeletePhotoClick are gone when the screen returns. Touches reach the
 * listener only through onTouchEvent, which needs the detector created in onCreate.
 */
package com.ralrobex.scanlibrary.camera

import android.os.Bundle
import android.os.Environment
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.Toast
import app.click.DeletePhotoClick
import com.bumptech.glide.Glide
import com.wh.miaohuisky.R
import androidx.appcompat.app.AppCompatActivity
import java.io.File
import util.ImageFiles

class NewAlbumActivity : AppCompatActivity() {
    var imagePaths: List<String> = arrayListOf()
    var imageView: ImageView? = null
    /**
     * Position in imagePaths of the photo on screen. It is kept in range by the edge checks in
     * onFling and the clamp in onResume.
     */
    var currentIndex: Int = 0
    var gestureDetector: GestureDetector? = null
    internal var deleteButton: ImageButton? = null
    companion object {
        const val requestCode = 0
    }

    val gestureListener: GestureDetector.OnGestureListener =
        object : GestureDetector.SimpleOnGestureListener() {
            override fun onFling(e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
                // Start x minus end x: a positive value means the finger moved left, which shows
                // the next photo. For example, 500 − 200 = 300 gives currentIndex + 1.
                val x = e1.x - e2.x
                currentIndex = if (x > 0) {
                    // At either end the fling is consumed without changing the index or reloading,
                    // so the first and last photos do not wrap around.
                    if (currentIndex == imagePaths.size - 1) {
                        return true
                    }
                    currentIndex + 1
                } else if (x < 0) {
                    if (currentIndex == 0) {
                        return true
                    }
                    currentIndex - 1
                } else {
                    // A fling with no horizontal movement keeps the index but still reloads the
                    // same image below.
                    currentIndex
                }
                Glide.with(this@NewAlbumActivity).load(imagePaths[currentIndex]).into(imageView!!)

                return true
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)

        setContentView(R.layout.activity_album)


        // The detector must exist before any touch arrives, because onTouchEvent dereferences it
        // with !!.
        gestureDetector = GestureDetector(gestureListener)
        deleteButton = findViewById(R.id.delete_btn)
        imageView = findViewById(R.id.imageView)
        deleteButton?.setOnClickListener(DeletePhotoClick(this, 1))

        // The same DCIM/Camera path is built again in onResume.
        val parentDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
            .toString() + File.separator + "Camera"
        imagePaths = ImageFiles.list(parentDir)
        // An empty folder shows a short toast and closes the screen.
        if (imagePaths.isNotEmpty()) {

            Glide.with(this).load(imagePaths[currentIndex]).into(imageView!!)

        } else {
            Toast.makeText(this, "没有照片了！", Toast.LENGTH_SHORT).show()
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        val parentDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
            .path + File.separator + "Camera"
        // The list is re-read on every resume so that deleted or newly taken photos are reflected.
        // currentIndex is kept, or moved to the last photo if the list got shorter.
        imagePaths = ImageFiles.list(parentDir)
        if (imagePaths.isNotEmpty()) {
            // Example: if the index was 4 and the list shrank to 3 photos, the index becomes 2. If
            // the list is now empty, nothing is reloaded and the view keeps its previous image.
            currentIndex = minOf(currentIndex, imagePaths.size - 1)
            Glide.with(this).load(imagePaths[currentIndex]).into(imageView!!)
        }
    }


    override fun onTouchEvent(event: MotionEvent?): Boolean {

        // Touch events that reach the activity are handed to the detector, and its result says
        // whether they were consumed.
        return gestureDetector!!.onTouchEvent(event!!)
    }


}
