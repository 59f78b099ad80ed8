/*
 * Tests NewCameraMagnifygActivity, SpyglassToolsActivity and CardScanActivity, using the camera
 * set up by CameraTestSupport and an AiServer whose base URL is handed to OcrHttpClient. setUp and
 * tearDown bracket every test, so each test begins with a new server and camera. aiCamera launches
 * the screen through NewCameraMagnifygActivity.start from a plain activity. It then waits for both
 * the token and the camera control before any capture. Permissions are granted or denied on the
 * application shadow before each activity is built.
 */
package com.ralrobex.scanlibrary.camera

import android.app.Activity
import android.content.ClipboardManager
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.BitmapDrawable
import android.provider.Settings
import android.view.View
import android.widget.ImageButton
import android.widget.RadioButton
import aiserver.AiServer
import com.ralrobex.scanlibrary.bean.CardInfoBean
import com.ralrobex.scanlibrary.bean.DiscernTokenBean
import com.ralrobex.scanlibrary.camera.CameraTestSupport.all
import com.wh.miaohuisky.R
import com.wh.miaohuisky.waitFor
import dialog.ResultDialog
import dialog.WordInfoDialog
import fakecamera.FakeCameraX
import ocr.OcrHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import permission.PermissionDialog

/** The AI camera, the magnifier and the permit scan, on the stand-in camera and AI service. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AiCameraToolsTest {
    /**
     * The application whose permissions the tests grant or deny and whose clipboard is read.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        CameraTestSupport.useFakeCamera()
        // The OCR client is pointed at the server's address before any activity requests a token.
        OcrHttpClient.getInstance().baseUrl = AiServer.start()
    }

    @After
    fun tearDown() {
        // Shutting the camera and stopping the server after every test keeps state from carrying
        // into the next one.
        CameraTestSupport.shutdownCamera()
        AiServer.stop()
    }

    private fun aiCamera(type: Int): NewCameraMagnifygActivity {
        val launcher = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The companion start method builds the intent with the type and flag, and the captured
        // intent is then replayed into a full activity build.
        NewCameraMagnifygActivity.start(launcher, type, true)
        val activity = Robolectric.buildActivity(NewCameraMagnifygActivity::class.java, shadowOf(launcher).nextStartedActivity).setup().get()
        // A capture is tried only once both asynchronous results exist and the loading dialog is
        // no longer showing.
        waitFor { activity.tokenBean != null && activity.cameraControl != null }
        assertFalse(activity.loadingDialog!!.isShowing)
        return activity
    }

    private fun capture(activity: Activity) = activity.findViewById<View>(R.id.camera_capture_button).performClick()

    @Test
    fun styleAndAnimePicturesComeBackProcessedAndATapFocuses() {
        shadowOf(app).grantPermissions(*all)
        // Type 9 must return a picture whose red channel at (5, 5) is near 225 and type 10 one
        // near 0, each within the 6.0 tolerance.
        for ((type, red) in listOf(9 to 225, 10 to 0)) {
            val activity = aiCamera(type)
            capture(activity)
            // The result dialog appears only after the server answers, so it is polled for.
            waitFor { (ShadowDialog.getLatestDialog() as? ResultDialog)?.isShowing == true }
            val picture = ((ShadowDialog.getLatestDialog() as ResultDialog).resultView.drawable as BitmapDrawable).bitmap
            assertEquals(red.toDouble(), Color.red(picture.getPixel(5, 5)).toDouble(), 6.0)
            ShadowDialog.getLatestDialog().dismiss()
            // A tap on the viewfinder starts a focus, and the focus view's tint turning green
            // marks that it finished.
            CameraTestSupport.tap(activity.viewFinder!!)
            waitFor { (activity.focusView!!.colorFilter as? PorterDuffColorFilter)?.color == Color.GREEN }
        }
    }

    @Test
    fun wordsShowOneLineEachCopyAndCloseAndTheCloseButtonFinishes() {
        shadowOf(app).grantPermissions(*all)
        val activity = aiCamera(NewCameraMagnifygActivity.TYPE_WORDS)
        capture(activity)
        waitFor { ShadowDialog.getLatestDialog() is WordInfoDialog }
        val words = ShadowDialog.getLatestDialog() as WordInfoDialog
        // The first line of the recognised text is the captured frame's size, and three lines come
        // back in total.
        assertEquals("640×480", words.wordsView!!.text.lines().first())
        assertEquals(3, words.wordsView!!.text.lines().size)
        words.copyButton.performClick()
        // Copy must place exactly wordsText on the clipboard and then show a success toast.
        assertEquals(words.wordsText, (app.getSystemService(ClipboardManager::class.java)).text.toString())
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast())
        words.closeButton.performClick()
        assertFalse(words.isShowing)

        // Posting null to wordData takes the failure path, which shows an error toast.
        activity.viewModel.wordData.value = null
        assertEquals("获取信息失败", ShadowToast.getTextOfLatestToast())
        // A token the server rejects makes the next capture fail with the server's message, and
        // the loading dialog must be dismissed afterwards.
        activity.tokenBean = DiscernTokenBean("stale")
        capture(activity)
        waitFor { ShadowToast.getTextOfLatestToast() == "Access token invalid or no longer valid" }
        assertFalse(activity.loadingDialog!!.isShowing)
        activity.findViewById<View>(R.id.back).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aDenialClosesAndAPermanentOneOpensTheAppSettings() {
        shadowOf(app).denyPermissions(*all)
        // Runs once where the rationale may still be shown (again = true) and once where it may
        // not; only the second run should open the app details settings.
        for (again in listOf(true, false)) {
            val activity = Robolectric.buildActivity(NewCameraMagnifygActivity::class.java).setup().get()
            val request = shadowOf(activity).lastRequestedPermission
            // The rationale flag is set for each requested permission before the denial is
            // delivered.
            request.requestedPermissions.forEach { shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(it, again) }
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
            assertTrue(activity.isFinishing && activity.permissionDenied)
            // Drains every started intent; nextStartedActivity gives null when none is left, which
            // ends the sequence.
            val opened = generateSequence { shadowOf(activity).nextStartedActivity }.map { it.action }.toList()
            assertEquals(!again, Settings.ACTION_APPLICATION_DETAILS_SETTINGS in opened)
        }
    }

    @Test
    fun magnifierCyclesAndAppliesTheFlashFocusesAndCloses() {
        shadowOf(app).grantPermissions(*all)
        val activity = Robolectric.buildActivity(SpyglassToolsActivity::class.java).setup().get()
        waitFor { activity.cameraControl != null }
        val flash = activity.findViewById<ImageButton>(R.id.flash_switch_button)
        // Each click moves the flash mode to the next value in 1, 0, 2 and swaps the icon to
        // match.
        for ((mode, icon) in listOf(1 to R.drawable.open_flash, 0 to R.drawable.auto_flash, 2 to R.drawable.stop_flash)) {
            flash.performClick()
            assertEquals(mode, activity.imageCapture!!.flashMode)
            assertEquals(icon, shadowOf(flash.drawable).createdFromResId)
        }
        CameraTestSupport.tap(activity.previewView!!)
        // Exactly one focus action must reach FakeCameraX, and the indicator must turn green.
        waitFor { FakeCameraX.focusActions.size == 1 && (activity.focusView!!.colorFilter as? PorterDuffColorFilter)?.color == Color.GREEN }
        activity.findViewById<View>(R.id.back).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun permitScanAsksThenScansAndRecognisesEachRegion() {
        // Permissions start out denied, so the scan button has to go through the permission dialog
        // and the system request.
        shadowOf(app).denyPermissions(*all)
        val activity = Robolectric.buildActivity(CardScanActivity::class.java).setup().get()
        waitFor { activity.discernToken?.access_token != null }
        val views = activity.binding!!
        views.recognizeButton.performClick()
        // Asking for recognition before any image exists only shows a toast.
        assertEquals("请先上传图片", ShadowToast.getTextOfLatestToast())

        views.scanButton.performClick()
        (ShadowDialog.getLatestDialog() as PermissionDialog).confirmButton.performClick()
        val request = shadowOf(activity).lastRequestedPermission
        // Permissions are granted before the result is delivered, so later permission checks also
        // pass.
        shadowOf(app).grantPermissions(*all)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        // imagePath is filled once the scanned image is stored, and recognition needs it.
        waitFor { activity.imagePath.isNotEmpty() }

        // Each region radio button requests a different card kind, which comes back in the name
        // line of the result.
        for ((button, kind) in listOf(R.id.region_tw to "tw_passport_front", R.id.region_hk_mc to "hk_mc_passport_front")) {
            activity.findViewById<RadioButton>(button).performClick()
            views.recognizeButton.performClick()
            waitFor { "姓名：$kind\n" in views.resultText.text }
            assertTrue(views.resultText.text.startsWith("识别信息：\n证件号码：C"))
        }
        // A result whose six fields are all empty words is shown in red.
        val none = CardInfoBean.Word("")
        activity.ocrCallback!!.cardData.value = CardInfoBean(none, none, none, none, none, none)
        assertEquals(Color.RED, views.resultText.currentTextColor)
    }
}
