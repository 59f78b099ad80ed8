/*
 * Writes small JPEGs into the public DCIM/Camera folder, starts the album screen and drives it
 * through its gesture listener, its delete button and a pause-resume cycle, checking imagePaths
 * and currentIndex after each step. Flings are handed to onFling directly with zero velocity, so
 * each move here comes from the two x positions alone: a drop in x moves forward and a rise moves
 * back.
 */
package com.ralrobex.scanlibrary.camera

import android.graphics.Color
import android.os.Environment
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.wh.miaohuisky.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class NewAlbumActivityTest {
    private val camera get() = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera")

    private fun fling(activity: NewAlbumActivity, fromX: Float, toX: Float) {
        val t = SystemClock.uptimeMillis()
        activity.gestureListener.onFling(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 100f, 0),
            MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, toX, 100f, 0), 0f, 0f)
    }

    @Test
    fun flingsBrowseTheCameraPhotosAndDeleteRemovesThem() {
        // Modification times rise with the index, so p0 to p2 are oldest to newest as well as in
        // name order, and the list must hold them in that order.
        val photos = (0..2).map { CameraTestSupport.picture(File(camera, "p$it.jpg"), Color.BLUE).apply { setLastModified(1_000_000L * (it + 1)) } }
        val activity = Robolectric.buildActivity(NewAlbumActivity::class.java).setup().get()
        assertEquals(photos.map { it.path }, activity.imagePaths)
        fling(activity, 300f, 100f)
        fling(activity, 300f, 100f)
        // Three forward flings from index 0 stop at 2, because the third does not pass the last
        // photo. Later, two back flings from 1 stop at 0 in the same way.
        fling(activity, 300f, 100f)
        assertEquals(2, activity.currentIndex)
        fling(activity, 100f, 300f)
        assertEquals(1, activity.currentIndex)
        fling(activity, 100f, 300f)
        fling(activity, 100f, 300f)
        assertEquals(0, activity.currentIndex)

        val delete = activity.findViewById<View>(R.id.delete_btn)
        fling(activity, 300f, 100f)
        // The forward fling shows p1, so this click deletes it, and the index then reads 0, the
        // photo before it. Two more clicks empty the list, which toasts and finishes.
        delete.performClick()
        assertFalse(photos[1].exists())
        assertEquals(listOf(photos[0].path, photos[2].path), activity.imagePaths)
        assertEquals(0, activity.currentIndex)
        delete.performClick()
        delete.performClick()
        assertEquals("没有照片了！", ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun photosDeletedElsewhereWhileAwayLeaveTheLastOneShown() {
        val photos = (0..2).map { CameraTestSupport.picture(File(camera, "p$it.jpg"), Color.BLUE).apply { setLastModified(1_000_000L * (it + 1)) } }
        val controller = Robolectric.buildActivity(NewAlbumActivity::class.java).setup()
        val activity = controller.get()
        fling(activity, 300f, 100f)
        fling(activity, 300f, 100f)
        // The activity is paused while showing p2. After the two newer files go, resume must
        // reload the folder and pull the index back to the only photo left.
        controller.pause()
        photos[1].delete()
        photos[2].delete()
        controller.resume()
        assertEquals(listOf(photos[0].path), activity.imagePaths)
        assertEquals(0, activity.currentIndex)
    }

    @Test
    fun anEmptyFolderToastsAndCloses() {
        val activity = Robolectric.buildActivity(NewAlbumActivity::class.java).setup().get()
        assertEquals("没有照片了！", ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
    }
}
