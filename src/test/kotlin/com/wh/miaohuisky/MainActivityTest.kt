/*
 * Starts MainActivity and checks that it opens on DrawHomeFragment with 创意画板 among the Compose
 * texts. Each tab button must then put its fragment in R.id.container, ending back on draw home.
 */
package com.wh.miaohuisky

import android.widget.Button
import app.coloring.ColoringPanelFragment
import app.coloring.DrawHomeFragment
import app.coloring.ToolsFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun startsOnDrawHomeAndTabsSwapFragments() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        fun shown() = activity.supportFragmentManager.findFragmentById(R.id.container)
        // Idling lets the fragment transaction and the Compose work posted to the main looper
        // finish before each check.
        ComposeTaps.idle()
        assertTrue(shown() is DrawHomeFragment)
        assertTrue(ComposeTaps.texts(activity.window.decorView).contains("创意画板"))
        activity.findViewById<Button>(R.id.tab_coloring).performClick()
        ComposeTaps.idle()
        assertTrue(shown() is ColoringPanelFragment)
        activity.findViewById<Button>(R.id.tab_tools).performClick()
        ComposeTaps.idle()
        assertTrue(shown() is ToolsFragment)
        activity.findViewById<Button>(R.id.tab_draw).performClick()
        ComposeTaps.idle()
        assertTrue(shown() is DrawHomeFragment)
    }
}
