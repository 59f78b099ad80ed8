package com.wh.miaohuisky

import android.app.Activity
import android.content.Intent
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Starting screens, tapping their views and reading what they open. */
fun <T : Activity> start(type: Class<T>, intent: Intent? = null): T = Robolectric.buildActivity(type, intent).setup().get()

fun Activity.tap(id: Int) = findViewById<View>(id).performClick()

fun Activity.opened(): String? = shadowOf(this).nextStartedActivity?.component?.className

/** Idles the main looper until [done] holds, while work runs on another thread. */
fun waitFor(done: () -> Boolean) {
    repeat(1000) {
        ComposeTaps.idle()
        if (done()) return
        Thread.sleep(10)
    }
    fail("timed out")
}

/** The feedback screens: submit hides layout 1 and shows layout 2; close finishes. */
fun feedbackSubmitsAndCloses(type: Class<out Activity>) {
    val feedback = start(type)
    feedback.tap(R.id.feed_back_submit)
    assertEquals(View.GONE, feedback.findViewById<View>(R.id.feed_back_layout_1).visibility)
    assertEquals(View.VISIBLE, feedback.findViewById<View>(R.id.feed_back_layout_2).visibility)
    feedback.tap(R.id.close_button)
    assertTrue(feedback.isFinishing)
}
