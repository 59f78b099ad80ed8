/*
 * Checks the image-source screen's copy and move buttons on two files in DCIM/Camera and its close
 * button, then the video details screen's recover button, all through the shared start and tap
 * helpers.
 */
package com.ralrobex.scanlibrary.img

import android.content.Intent
import android.os.Environment
import android.widget.ListView
import com.wh.miaohuisky.R
import com.wh.miaohuisky.start
import com.wh.miaohuisky.tap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import storage.ExternalPaths
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ImageSourceTest {
    @Test
    fun fileListButtonsNeedASelectionThenCopyOrMoveIt() {
        val camera = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera").apply { mkdirs() }
        val photos = listOf("a.png", "b.png").mapIndexed { i, name -> File(camera, name).apply { writeText(name); setLastModified(1_000_000L * (i + 1)) } }
        val activity = start(ImageSourceActivity::class.java)
        // With nothing selected, both buttons must toast the same warning, so the count reaches
        // two.
        activity.tap(R.id.file_copy)
        activity.tap(R.id.file_move)
        assertEquals(2, ShadowToast.shownToastCount())
        assertEquals("请至少选中一个文件", ShadowToast.getTextOfLatestToast())

        val list = activity.findViewById<ListView>(R.id.file_list)
        val pictures = ExternalPaths.getExternalAppPicturesPath()
        // Position 0 must be a.png and position 1 b.png. Copying keeps the source and moving
        // deletes it, and both land in the app's pictures folder with their content intact.
        list.performItemClick(null, 0, 0)
        activity.tap(R.id.file_copy)
        assertEquals("a.png", File(pictures, "a.png").readText())
        assertTrue(photos[0].exists())
        list.performItemClick(null, 1, 1)
        activity.tap(R.id.file_move)
        assertEquals("b.png", File(pictures, "b.png").readText())
        assertFalse(photos[1].exists())
        // The count staying at two shows that a copy or move with a selection shows no toast.
        assertEquals(2, ShadowToast.shownToastCount())
    }

    @Test
    fun imageSourceCloseFinishes() {
        val activity = start(ImageSourceActivity::class.java)
        activity.tap(R.id.close_button)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun videoRecoverCopiesTheVideoIntoVideoRecover() {
        val video = File(RuntimeEnvironment.getApplication().cacheDir, "v.mp4").apply { writeText("video") }
        val activity = start(VideoDetailsActivity::class.java, Intent().putExtra("path", video.path))
        // Recover copies the file named by the path extra into the app's external video_recover
        // folder under the same name and leaves the original in place.
        activity.tap(R.id.video_recover)
        assertEquals("video", File(activity.getExternalFilesDir("video_recover"), "v.mp4").readText())
        assertTrue(video.exists())
    }
}
