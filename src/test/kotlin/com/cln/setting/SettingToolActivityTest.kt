/*
 * Covers the settings screen and the pages it leads to. Each row must start its own activity, and
 * the two policy pages must load an HTML page into their WebView and then close. The About page
 * must copy the device id only on the tenth tap. Feedback reuses the shared
 * feedbackSubmitsAndCloses check. After each tap, opened is compared with the expected class name
 * before the next tap.
 */
package com.cln.setting

import android.content.ClipboardManager
import android.provider.Settings
import android.webkit.WebView
import com.wh.miaohuisky.R
import com.wh.miaohuisky.feedbackSubmitsAndCloses
import com.wh.miaohuisky.opened
import com.wh.miaohuisky.start
import com.wh.miaohuisky.tap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SettingToolActivityTest {
    @Test
    fun rowsOpenTheirPagesAndAgreementPagesShowTheLinksAndClose() {
        val settings = start(SettingToolActivity::class.java)
        // Pairs of row id and the activity class that row is expected to start.
        for ((id, page) in listOf(R.id.setting_about to AboutToolSetActivity::class.java,
            R.id.setting_feedback to FeedBackSettingActivity::class.java, R.id.setting_privacy to PolicyToolsSetActivity::class.java,
            R.id.setting_user to PolicyDefaultToolsSetActivity::class.java)) {
            settings.tap(id)
            assertEquals(page.name, settings.opened())
        }
        // Each policy page is started on its own and recognised by the ending of the last URL its
        // WebView loaded.
        for ((page, link) in listOf(PolicyToolsSetActivity::class.java to "privacy.html", PolicyDefaultToolsSetActivity::class.java to "user.html")) {
            val activity = start(page)
            assertTrue(shadowOf(activity.findViewById<WebView>(R.id.policy_web)).lastLoadedUrl.endsWith(link))
            activity.tap(R.id.close_button)
            assertTrue(activity.isFinishing)
        }
    }

    @Test
    fun tenTapsOnTheAboutPageCopyTheAndroidIdNineDoNot() {
        val about = start(AboutToolSetActivity::class.java)
        // the listener reads android_id through Settings.System, which a device answers from Settings.Secure
        // and Robolectric keeps apart
        Settings.System.putString(about.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3")
        val clipboard = about.getSystemService(ClipboardManager::class.java)
        // Nine taps stay below the threshold, so neither a clip nor a toast exists yet; the tenth
        // produces both.
        repeat(9) { about.tap(R.id.about_name) }
        assertFalse(clipboard.hasPrimaryClip())
        assertNull(ShadowToast.getLatestToast())
        about.tap(R.id.about_name)
        // The clip must equal exactly the value written above, and the toast repeats it after a
        // fixed prefix.
        assertEquals("a1b2c3", clipboard.primaryClip!!.getItemAt(0).text)
        assertEquals("已复制到粘贴板：a1b2c3", ShadowToast.getTextOfLatestToast())
        about.tap(R.id.close_button)
        assertTrue(about.isFinishing)
    }

    @Test
    fun feedbackSubmitSwapsLayoutsAndCloseFinishes() = feedbackSubmitsAndCloses(FeedBackSettingActivity::class.java)
}
