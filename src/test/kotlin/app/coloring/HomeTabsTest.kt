/*
 * Robolectric tests that use MainActivity as a person would: a tab opens when its button is
 * clicked, and Compose items are tapped by their label through ComposeTaps. Each tap is checked
 * through the next intent the activity's shadow recorded, for its target screen and its extras.
 * The last test calls the draw home fragment's onActivityResult directly, then follows a real
 * DoodleActivity save back through MainActivity to a toast.
 */
package app.coloring

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import cn.hzw.doodle.DoodleActivity
import android.widget.Button
import com.Leenah.coloringbook.CategoryItemsActivity
import com.base.toolslibrary.activity.draw.DrawActivity
import com.base.toolslibrary.draw.Drawing3Activity
import com.cln.setting.SettingToolActivity
import com.example.coloring_book.activity.ActivityImageCategory
import com.example.coloring_book.activity.OffLineTypeActivity
import com.example.tallynotes.ui.NotebookActivity
import com.ralrobex.pic_toolslibrary.PictureLowPolyActivity
import com.ralrobex.pic_toolslibrary.PicturePixelActivity
import com.ralrobex.pic_toolslibrary.ToolsPictureBlurActivity
import com.ralrobex.pic_toolslibrary.ToolsWaterMarkActivity
import com.ralrobex.scanlibrary.camera.NewCameraMagnifygActivity
import com.wh.miaohuisky.ComposeTaps
import com.wh.miaohuisky.MainActivity
import com.wh.miaohuisky.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import params.DoodleOptions
import java.io.File

/** The three home tabs, each tapped as a person would through MainActivity. */
@RunWith(RobolectricTestRunner::class)
class HomeTabsTest {
    /**
     * JUnit makes a new instance for each test, so each test gets a freshly set-up activity.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /**
     * idle lets Compose recompose the new tab before any label is tapped.
     */
    private fun open(tab: Int) {
        activity.findViewById<Button>(tab).performClick()
        ComposeTaps.idle()
    }

    /**
     * nextStartedActivity takes the intent out of the shadow's queue, so each tap reads exactly
     * its own intent, or null if nothing started.
     */
    private fun tap(label: String): Intent {
        ComposeTaps.tap(activity.window.decorView, label)
        return shadowOf(activity).nextStartedActivity
    }

    /**
     * Compares class names, so the intent must name an explicit component; `!!` fails the test
     * otherwise.
     */
    private fun assertOpens(screen: Class<*>, intent: Intent) = assertEquals(screen.name, intent.component!!.className)

    /**
     * No tab is opened, so this test relies on the draw home being the first screen shown.
     */
    @Test
    fun drawHomeOpensCanvasAndBothDrawingModes() {
        assertOpens(DrawActivity::class.java, tap("创意画板"))
        // The "标题" extra carries the drawing mode the screen opens in.
        for ((label, mode) in listOf("跟图绘画" to "跟踪", "形状绘画" to "形状")) {
            val intent = tap(label)
            assertOpens(Drawing3Activity::class.java, intent)
            assertEquals(mode, intent.getStringExtra("标题"))
        }
    }

    @Test
    fun coloringTabOpensCategoriesOptionsAndSettings() {
        open(R.id.tab_coloring)
        // The codes are not in label order, e.g. 鲜花 is 1 and 卡通 is 2, so each pair is checked.
        val codes = listOf("卡通" to 2, "鲜花" to 1, "动物" to 3, "食物" to 4, "交通" to 5, "自然" to 6)
        for ((label, code) in codes) {
            val intent = tap(label)
            assertOpens(CategoryItemsActivity::class.java, intent)
            assertEquals(code, intent.getIntExtra("code", -1))
        }
        for ((label, classify) in listOf("字母填色" to "字母", "数字填色" to "数字")) {
            val intent = tap(label)
            assertOpens(OffLineTypeActivity::class.java, intent)
            assertEquals(classify, intent.getStringExtra("classify"))
        }
        assertOpens(ActivityImageCategory::class.java, tap("查看更多"))
        assertOpens(SettingToolActivity::class.java, tap("设置"))
    }

    @Test
    fun toolsTabOpensNotebookTilesAndSettings() {
        open(R.id.tab_tools)
        // The notebook is started for a result, so its intent is read from the for-result queue
        // instead of through tap.
        ComposeTaps.tap(activity.window.decorView, "记事本")
        val forResult = shadowOf(activity).nextStartedActivityForResult
        assertNotNull(forResult)
        assertOpens(NotebookActivity::class.java, forResult.intent)
        for ((label, type) in listOf("图像风格转换" to 9, "图像动漫化" to 10)) {
            val intent = tap(label)
            assertOpens(NewCameraMagnifygActivity::class.java, intent)
            assertEquals(type, intent.getIntExtra(NewCameraMagnifygActivity.TYPE_INT, -1))
        }
        assertOpens(ToolsWaterMarkActivity::class.java, tap("添加水印"))
        assertOpens(ToolsPictureBlurActivity::class.java, tap("马赛克"))
        assertOpens(PicturePixelActivity::class.java, tap("像素图"))
        assertOpens(PictureLowPolyActivity::class.java, tap("特效图"))
        assertOpens(SettingToolActivity::class.java, tap("设置"))
    }

    @Test
    fun drawHomeOpensTheDoodleForAPickAndToastsItsResult() {
        // The draw home is the fragment held in R.id.container.
        val home = activity.supportFragmentManager.findFragmentById(R.id.container) as DrawHomeFragment
        // A null intent and an empty selection must both start nothing, which the next assert
        // checks.
        home.onActivityResult(100, Activity.RESULT_OK, null)
        home.onActivityResult(100, Activity.RESULT_OK, Intent().putStringArrayListExtra("select_result", arrayListOf()))
        assertNull(shadowOf(activity).nextStartedActivityForResult)
        val picture = File(activity.cacheDir, "a.png")
        // Writes a real 8×8 PNG so that the doodle screen has a picture it can load.
        picture.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        home.onActivityResult(100, Activity.RESULT_OK, Intent().putStringArrayListExtra("select_result", arrayListOf(picture.path)))
        val doodle = shadowOf(activity).nextStartedActivityForResult
        // Picking uses request code 100 and the doodle uses 101.
        assertEquals(101, doodle.requestCode)
        val options = doodle.intent.getSerializableExtra(DoodleActivity.KEY_OPTIONS) as DoodleOptions
        assertEquals(picture.path, options.imagePath)
        assertEquals(Color.parseColor("#F44336"), options.paintColor)

        // the doodle screen was started by MainActivity, which hands its result on
        val screen = Robolectric.buildActivity(DoodleActivity::class.java, doodle.intent).setup().get().apply { save() }
        // Delivers the doodle's own result code and intent to MainActivity, as if the screen had
        // closed.
        shadowOf(activity).receiveResult(doodle.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        // The toast quotes the path from the doodle's result under key_image_path.
        assertEquals("图片保存到: ${shadowOf(screen).resultIntent.getStringExtra("key_image_path")}", ShadowToast.getTextOfLatestToast())
        // Result code −111 with an intent shows "error".
        home.onActivityResult(101, -111, Intent())
        assertEquals("error", ShadowToast.getTextOfLatestToast())
        home.onActivityResult(101, -111, null)
        // With a null intent no toast is added, so the count stays at two: the save toast and the
        // error toast.
        assertEquals(2, ShadowToast.shownToastCount())
    }
}
