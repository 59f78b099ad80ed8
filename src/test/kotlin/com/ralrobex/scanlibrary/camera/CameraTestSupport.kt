package com.ralrobex.scanlibrary.camera

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.camera.lifecycle.ProcessCameraProvider
import com.wh.miaohuisky.waitFor
import fakecamera.FakeCameraX
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/** Runs the camera screens on the stand-in camera; waits let CameraX's and Glide's own threads work. */
object CameraTestSupport {
    val all = arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)

    fun useFakeCamera() {
        FakeCameraX.reset()
        ProcessCameraProvider.configureInstance(FakeCameraX.config())
    }

    fun shutdownCamera() {
        val done = ProcessCameraProvider.shutdown()
        waitFor { done.isDone }
    }

    /** A single tap on [view], confirmed once the double-tap time has passed. */
    fun tap(view: View) {
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50f, 60f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 50f, 60f, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
    }

    fun picture(file: File, color: Int): File {
        file.parentFile!!.mkdirs()
        file.outputStream().use { Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return file
    }

    /** The colour at the middle of [drawable], or null when there is none. */
    fun centerColor(drawable: Drawable?): Int? {
        drawable ?: return null
        val bitmap = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888)
        drawable.setBounds(0, 0, 32, 32)
        drawable.draw(Canvas(bitmap))
        return bitmap.getPixel(16, 16)
    }

    fun isRed(color: Int?) = color != null && Color.red(color) > 200 && Color.green(color) < 60
}
