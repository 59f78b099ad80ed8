/*
 * Runs the magic-camera screen on FakeCameraX, reset before each test and shut down after it, with
 * native graphics so drawables can be drawn and sampled. startBound grants the three permissions
 * before setup and waits until the activity holds a camera control, which these tests take as the
 * sign that binding is done. The tests cover binding and tap-to-focus, the permission request and
 * its remembered denial, the brightness and zoom bars, the flash, lens, album and back buttons, a
 * capture answered by AiServer, and the album thumbnail.
 */
package com.ralrobex.scanlibrary.camera

import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.PorterDuffColorFilter
import android.os.Environment
import android.view.View
import android.widget.ImageButton
import android.widget.SeekBar
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import aiserver.AiServer
import com.ralrobex.scanlibrary.bean.MtLandscapeResponse
import com.ralrobex.scanlibrary.camera.CameraTestSupport.all
import com.ralrobex.scanlibrary.camera.CameraTestSupport.centerColor
import com.ralrobex.scanlibrary.camera.CameraTestSupport.isRed
import com.wh.miaohuisky.R
import com.wh.miaohuisky.waitFor
import dialog.LoadingDialog
import dialog.ResultDialog
import fakecamera.FakeCameraX
import ocr.OcrHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import storage.ExternalPaths
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NewMtCameraMaginActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = CameraTestSupport.useFakeCamera()

    @After
    fun tearDown() = CameraTestSupport.shutdownCamera()

    private fun startBound(): NewMtCameraMaginActivity {
        shadowOf(app).grantPermissions(*all)
        val activity = Robolectric.buildActivity(NewMtCameraMaginActivity::class.java).setup().get()
        waitFor { activity.cameraControl != null }
        return activity
    }

    @Test
    fun grantedCameraBindsAndATapFocuses() {
        val activity = startBound()
        // attached holds the use cases bound to the fake back camera. All three kinds must be
        // there, and the ImageCapture must be the very instance the activity keeps.
        val bound = FakeCameraX.camera.attached
        assertTrue(bound.any { it is Preview } && bound.any { it is ImageCapture } && bound.any { it is ImageAnalysis })
        assertEquals(activity.imageCapture, bound.single { it is ImageCapture })

        // tap waits out the double-tap timeout, so exactly one focus action must reach the camera.
        // The focus view must then be visible with a green colour filter, which is waited for.
        CameraTestSupport.tap(activity.findViewById(R.id.viewFinder))
        waitFor { FakeCameraX.focusActions.size == 1 }
        val focus = activity.focusView!!
        waitFor { (focus.colorFilter as? PorterDuffColorFilter)?.color == Color.GREEN }
        assertEquals(View.VISIBLE, focus.visibility)
    }

    @Test
    fun missingPermissionsAreAskedOnceAndADenialIsRemembered() {
        shadowOf(app).denyPermissions(*all)
        val first = Robolectric.buildActivity(NewMtCameraMaginActivity::class.java).setup().get()
        val request = shadowOf(first).lastRequestedPermission
        assertEquals(10, request.requestCode)
        first.onRequestPermissionsResult(10, request.requestedPermissions, IntArray(3) { PackageManager.PERMISSION_DENIED })
        assertTrue(first.isFinishing)

        // A new activity instance neither asks again nor stays open, so the earlier denial is kept
        // beyond the first activity.
        val second = Robolectric.buildActivity(NewMtCameraMaginActivity::class.java).setup().get()
        assertEquals(null, shadowOf(second).lastRequestedPermission)
        assertEquals("没有相机授权与本地存储权限授权，无法使用！", ShadowToast.getTextOfLatestToast())
        assertTrue(second.isFinishing)
    }

    @Test
    fun barsAndButtonsDriveBrightnessZoomFlashLensAlbumAndBack() {
        val activity = startBound()
        // Progress 51 on the light bar must give a window brightness of 0.2 within 0.001. Progress
        // 50 on the zoom bar must reach the camera as linear zoom 0.5.
        activity.findViewById<SeekBar>(R.id.light_zoom).progress = 51
        assertEquals(0.2f, activity.window.attributes.screenBrightness, 0.001f)
        activity.findViewById<SeekBar>(R.id.linear_zoom).progress = 50
        waitFor { FakeCameraX.linearZooms.lastOrNull() == 0.5f }

        val flash = activity.findViewById<ImageButton>(R.id.flash_switch_button)
        // Three clicks must step flashMode through 1, 0 and 2. Each click sets the matching icon
        // at once, and the capture use case's flash mode is waited for.
        for ((mode, icon) in listOf(1 to R.drawable.open_flash, 0 to R.drawable.auto_flash, 2 to R.drawable.stop_flash)) {
            flash.performClick()
            assertEquals(mode, activity.flashMode)
            assertEquals(icon, shadowOf(flash.drawable).createdFromResId)
            waitFor { activity.imageCapture!!.flashMode == mode }
        }

        activity.findViewById<View>(R.id.camera_switch_button).performClick()
        assertEquals(CameraSelector.DEFAULT_FRONT_CAMERA, activity.cameraSelector)
        waitFor { FakeCameraX.frontCamera.attached.isNotEmpty() }
        activity.findViewById<View>(R.id.camera_switch_button).performClick()
        assertEquals(CameraSelector.DEFAULT_BACK_CAMERA, activity.cameraSelector)

        activity.findViewById<View>(R.id.photo_view_button).performClick()
        assertEquals(NewAlbumActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        activity.findViewById<View>(R.id.back).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun captureIsSavedCompressedAndSentAndTheAnswerIsShown() {
        // The server is started and the client pointed at it before the activity exists, so the
        // capture's upload reaches it.
        OcrHttpClient.getInstance().baseUrl = AiServer.start()
        // a device's camera folder
        val dcim = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera").apply { mkdirs() }
        val activity = startBound()
        activity.findViewById<View>(R.id.camera_capture_button).performClick()
        waitFor { ShadowDialog.getLatestDialog() is ResultDialog }
        // One click must leave exactly one file in DCIM/Camera, an imagePath under the app's
        // pictures folder, a closed loading dialog, and a showing ResultDialog with both the photo
        // and the server's answer drawn.
        assertEquals(1, dcim.listFiles()!!.size)
        assertTrue(activity.imagePath.startsWith(ExternalPaths.getExternalAppPicturesPath()))
        assertFalse(activity.loadingDialog!!.isShowing)
        val result = ShadowDialog.getLatestDialog() as ResultDialog
        assertTrue(result.isShowing)
        assertNotNull(result.photoView.drawable)
        assertNotNull(result.resultView.drawable)

        for (list in listOf(null, emptyList<MtLandscapeResponse.MediaInfo>())) {
            ShadowToast.reset()
            // Setting a LiveData value on the main thread notifies active observers at once, so
            // the toast for a null or an empty list can be read straight after.
            activity.viewModel!!.resultData.value = MtLandscapeResponse(list)
            assertEquals("获取信息失败", ShadowToast.getTextOfLatestToast())
        }
        AiServer.stop()
    }

    @Test
    fun thumbnailShowsTheNewestPictureOrTheDefaultIcon() {
        val controller = Robolectric.buildActivity(NewMtCameraMaginActivity::class.java)
        // Granting after the controller is built still comes before onCreate, which only setup
        // runs.
        shadowOf(app).grantPermissions(*all)
        val activity = controller.setup().get()
        val thumbnail = activity.findViewById<ImageButton>(R.id.photo_view_button)
        waitFor { centerColor(thumbnail.drawable) != null }
        // Before any picture exists, some drawable must load and it must not be red. A red JPEG
        // written to the app's pictures folder must replace it after a pause and resume.
        assertFalse(isRed(centerColor(thumbnail.drawable)))
        CameraTestSupport.picture(File(ExternalPaths.getExternalAppPicturesPath(), "newest.jpg"), Color.RED)
        controller.pause().resume()
        waitFor { isRed(centerColor(thumbnail.drawable)) }
    }
}
