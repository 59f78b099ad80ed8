/*
 * Robolectric tests for ToolsMainActivity, with native graphics so bitmaps are really drawn and
 * read back. They cover the settings button and the agreement links it sets, and the full flow of
 * picking a DCIM/Camera photo, drawing a red stroke in DoodleActivity, saving and toasting the
 * path. Also covered: empty and undecodable selections, the two-step rationale flow when storage
 * is denied, the tiles opening their screens when permissions are granted, and the image loader's
 * start-up.
 */
package cn.hzw.doodledemo

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.PermissionGroupInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Environment
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import agreement.AgreementLinks
import cn.hzw.doodle.DoodleActivity
import cn.hzw.doodledemo.draw.DrawingListActivity
import cn.hzw.doodledemo.guide.DoodleGuideActivity
import cn.hzw.doodledemo.new_color.activity.ColoringBookActivity
import com.base.toolslibrary.draw.Drawing3Activity
import com.cln.setting.SettingToolActivity
import com.nostra13.universalimageloader.core.ImageLoader
import com.permissionx.guolindev.dialog.RationaleDialog
import com.wh.miaohuisky.ComposeTaps.idle
import com.wh.miaohuisky.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import params.DoodleOptions
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import tools.ImagePickerActivity
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ToolsMainActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The two storage permissions are always granted or denied together.
     */
    private val storage = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)

    /**
     * setup takes the activity through create, start and resume, so it is ready to be clicked.
     */
    private fun start() = Robolectric.buildActivity(ToolsMainActivity::class.java).setup().get()

    /**
     * idle runs the work that the click posted before the asserts look.
     */
    private fun click(activity: Activity, id: Int) {
        activity.findViewById<View>(id).performClick()
        idle()
    }

    /**
     * The safe calls give null when nothing was started, and the assert then reports that.
     */
    private fun opened(activity: Activity) = shadowOf(activity).nextStartedActivity?.component?.className

    @Test
    fun settingsButtonSetsBothAgreementLinksAndOpensSettings() {
        // Keeps the links as they were, so they can be compared after the button sets them.
        val links = AgreementLinks.privacyAgreement to AgreementLinks.userAgreement
        // Cleared so that the asserts can only pass if the button sets both links again.
        AgreementLinks.privacyAgreement = ""
        AgreementLinks.userAgreement = ""
        val activity = start()
        click(activity, R.id.btn_setting)
        assertTrue(AgreementLinks.privacyAgreement.endsWith("privacy.html"))
        assertTrue(AgreementLinks.userAgreement.endsWith("user.html"))
        // the links start as the button sets them, so settings opened from a home tab show the same pages
        assertEquals(links, AgreementLinks.privacyAgreement to AgreementLinks.userAgreement)
        assertEquals(SettingToolActivity::class.java.name, opened(activity))
    }

    @Test
    fun startPicksAPhotoThenDoodlesAndToastsTheSavedPath() {
        // Granted before start, so that the tap goes straight to the picker without the rationale
        // dialog.
        shadowOf(app).grantPermissions(*storage)
        // mkdirs makes sure the folder that the picker lists exists.
        val camera = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera").apply { mkdirs() }
        val photo = File(camera, "photo.png")
        // A white 40×40 photo, so that red drawn pixels can be told apart from untouched ones.
        photo.outputStream().use { Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val activity = start()
        click(activity, R.id.kaiqi_ll)
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(ImagePickerActivity::class.java.name, pick.intent.component!!.className)
        // Request code 100 marks the pick, and 101 later marks the doodle.
        assertEquals(100, pick.requestCode)

        // Built with the same intent, as the system would start it.
        val picker = Robolectric.buildActivity(ImagePickerActivity::class.java, pick.intent).setup().get()
        // The picker's content view holds just the ListView, as its first child.
        val list = (picker.findViewById<ViewGroup>(android.R.id.content)).getChildAt(0) as ListView
        // Position 0 is photo.png, the only image in the folder.
        list.performItemClick(null, 0, 0)
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        // Hands the picker's result back to the activity, as if it had closed.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(picker).resultIntent)

        val doodleStart = shadowOf(activity).nextStartedActivityForResult
        assertEquals(101, doodleStart.requestCode)
        val options = doodleStart.intent.getSerializableExtra(DoodleActivity.KEY_OPTIONS) as DoodleOptions
        assertEquals(photo.path, options.imagePath)
        assertEquals(6f, options.paintSize)
        assertEquals(Color.RED, options.paintColor)
        assertTrue(options.supportScaleItem)

        val doodle = Robolectric.buildActivity(DoodleActivity::class.java, doodleStart.intent).setup().get()
        val canvas = doodle.doodleView
        canvas.layout(0, 0, 400, 400)
        val t = SystemClock.uptimeMillis()
        // A horizontal stroke at y 200 from x 40 to x 360, made of down, move and up events
        // sharing one time.
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to 40f, MotionEvent.ACTION_MOVE to 200f, MotionEvent.ACTION_UP to 360f)) {
            canvas.onTouchEvent(MotionEvent.obtain(t, t, action, x, 200f, 0))
        }
        doodle.save()
        assertEquals(Activity.RESULT_OK, shadowOf(doodle).resultCode)
        val saved = shadowOf(doodle).resultIntent.getStringExtra("key_image_path")!!
        val drawn = BitmapFactory.decodeFile(saved)
        // Scaled to fill the 400×400 view, the 40×40 photo has the stroke at row 20, so (20, 20)
        // lies on it and (20, 5) well above it.
        assertEquals(Color.RED, drawn.getPixel(20, 20))
        assertEquals(Color.WHITE, drawn.getPixel(20, 5))

        // Passing the doodle's result back must give a toast that quotes the saved path.
        shadowOf(activity).receiveResult(doodleStart.intent, Activity.RESULT_OK, shadowOf(doodle).resultIntent)
        assertEquals("图片保存到: $saved", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun emptySelectionOpensNothingAndDoodleFailureToastsError() {
        val activity = start()
        // A null intent and an empty list must both start nothing.
        activity.onActivityResult(100, Activity.RESULT_OK, null)
        activity.onActivityResult(100, Activity.RESULT_OK, Intent().putStringArrayListExtra("select_result", arrayListOf()))
        assertNull(shadowOf(activity).nextStartedActivityForResult)
        // Text in a .jpg file, so the doodle screen cannot decode a picture.
        val broken = File(app.cacheDir, "broken.jpg").apply { writeText("no picture") }
        activity.onActivityResult(100, Activity.RESULT_OK, Intent().putStringArrayListExtra("select_result", arrayListOf(broken.path)))
        val doodleStart = shadowOf(activity).nextStartedActivityForResult
        val doodle = Robolectric.buildActivity(DoodleActivity::class.java, doodleStart.intent).setup().get()
        // The doodle screen gives result code −111 during setup, before any touch.
        assertEquals(-111, shadowOf(doodle).resultCode)
        shadowOf(activity).receiveResult(doodleStart.intent, shadowOf(doodle).resultCode, shadowOf(doodle).resultIntent)
        assertEquals("error", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun deniedStorageExplainsFirstThenForwardsToSettingsAndOpensNothing() {
        // Denied, so the tap shows the explanation instead of the picker.
        shadowOf(app).denyPermissions(*storage)
        // the reason dialog names the permission group, as a device knows it
        shadowOf(app.packageManager).addPermissionGroupInfo(PermissionGroupInfo().apply { name = "android.permission-group.STORAGE"; labelRes = android.R.string.unknownName })
        val activity = start()
        click(activity, R.id.kaiqi_ll)
        val explain = ShadowDialog.getLatestDialog() as RationaleDialog
        assertTrue(explain.isShowing)
        // The positive button moves on to the actual permission request.
        explain.positiveButton.performClick()
        idle()
        val request = shadowOf(activity).lastRequestedPermission
        // Answers every requested permission as denied.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        idle()
        // A second, different dialog appears after the denial, and the test checks it is not the
        // first one.
        val forward = ShadowDialog.getLatestDialog() as RationaleDialog
        assertNotSame(explain, forward)
        assertTrue(forward.isShowing)
        // Declining it ends with a toast that begins with "您拒绝了以下权限".
        forward.negativeButton!!.performClick()
        idle()
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("您拒绝了以下权限"))
        // Drains every started intent; only permission requests may be among them, and an empty
        // list also passes.
        val started = generateSequence { shadowOf(activity).nextStartedActivity }.toList()
        assertTrue(started.all { it.action == PackageManager.ACTION_REQUEST_PERMISSIONS })
    }

    @Test
    fun grantedTilesOpenTheirScreens() {
        // Camera is granted as well, since some tiles may ask for it.
        shadowOf(app).grantPermissions(*storage, Manifest.permission.CAMERA)
        val activity = start()
        click(activity, R.id.wode_huaben_iv)
        assertEquals(DrawingListActivity::class.java.name, opened(activity))
        click(activity, R.id.kuaisu_tianse_iv)
        assertEquals(ColoringBookActivity::class.java.name, opened(activity))
        click(activity, R.id.ziyouhua_iv)
        assertEquals(DoodleGuideActivity::class.java.name, opened(activity))
        // Both drawing tiles open Drawing3Activity and differ only in the "标题" extra.
        for ((id, mode) in listOf(R.id.yihua_one to "跟踪", R.id.yihua_two to "形状")) {
            click(activity, id)
            val intent = shadowOf(activity).nextStartedActivity
            assertEquals(Drawing3Activity::class.java.name, intent.component!!.className)
            assertEquals(mode, intent.getStringExtra("标题"))
        }
    }

    @Test
    fun startInitialisesTheImageLoader() {
        // Destroying the shared loader resets it, so the next assert shows that start initialises
        // it again.
        ImageLoader.getInstance().destroy()
        assertFalse(ImageLoader.getInstance().isInited)
        start()
        assertTrue(ImageLoader.getInstance().isInited)
    }
}
