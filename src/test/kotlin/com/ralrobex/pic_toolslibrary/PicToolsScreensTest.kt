/*
 * Walks the picture tools screens. On the main page, three buttons start app activities and the
 * fourth fires the system display settings action. The settings page opens About, two policy
 * entries and feedback, and its close button finishes it. About and the policy screen each close
 * on their own, and feedback reuses the shared submit-and-close check.
 */
package com.ralrobex.pic_toolslibrary

import android.provider.Settings
import com.wh.miaohuisky.R
import com.wh.miaohuisky.feedbackSubmitsAndCloses
import com.wh.miaohuisky.opened
import com.wh.miaohuisky.start
import com.wh.miaohuisky.tap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PicToolsScreensTest {
    @Test
    fun mainButtonsOpenCompressionColourWatermarkAndDisplaySettings() {
        val main = start(PicToolsMainActivity::class.java)
        main.tap(R.id.pic_compress)
        assertEquals(PCCompressActivity::class.java.name, main.opened())
        main.tap(R.id.pic_color)
        assertEquals(PICColorActivity::class.java.name, main.opened())
        main.tap(R.id.pic_water_mark)
        assertEquals(ToolsWaterMarkActivity::class.java.name, main.opened())
        main.tap(R.id.pic_display)
        // This button starts an implicit intent, so its action is compared rather than a
        // component.
        assertEquals(Settings.ACTION_DISPLAY_SETTINGS, shadowOf(main).nextStartedActivity.action)
    }

    @Test
    fun settingsOpenAboutPolicyPagesAndFeedbackAndCloseFinishes() {
        val settings = start(PicToolsSettingActivity::class.java)
        settings.tap(R.id.setting_about)
        assertEquals(AboutToolActivity::class.java.name, settings.opened())
        // Both policy rows open the same PolicyToolsActivity and differ only in the TITLE extra,
        // which comes from string resources.
        for ((id, title) in listOf(R.id.setting_privacy to R.string.private_url, R.id.setting_user to R.string.user_url)) {
            settings.tap(id)
            val policy = shadowOf(settings).nextStartedActivity
            assertEquals(PolicyToolsActivity::class.java.name, policy.component!!.className)
            assertEquals(settings.getString(title), policy.getStringExtra("TITLE"))
            // CONTENT must be present as an empty string; an absent extra would give null here.
            assertEquals("", policy.getStringExtra("CONTENT"))
        }
        settings.tap(R.id.setting_feedback)
        assertEquals(PicFeedBackActivity::class.java.name, settings.opened())
        settings.tap(R.id.close_button)
        assertTrue(settings.isFinishing)
    }

    @Test
    fun aboutAndPolicyScreensClose() {
        // Each screen is started without extras and must still finish on close_button.
        for (screen in listOf(AboutToolActivity::class.java, PolicyToolsActivity::class.java)) {
            val activity = start(screen)
            activity.tap(R.id.close_button)
            assertTrue(activity.isFinishing)
        }
    }

    @Test
    fun feedbackSubmitSwapsLayoutsAndCloseFinishes() = feedbackSubmitsAndCloses(PicFeedBackActivity::class.java)
}
