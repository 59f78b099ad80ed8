/*
 * Starts CommonJiSuanQiActivity with the shared start helper and checks that a tap on close_button
 * finishes it.
 */
package com.base.toolslibrary.activity.calculator

import com.wh.miaohuisky.R
import com.wh.miaohuisky.start
import com.wh.miaohuisky.tap
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CommonJiSuanQiActivityTest {
    @Test
    fun closeFinishes() {
        val activity = start(CommonJiSuanQiActivity::class.java)
        activity.tap(R.id.close_button)
        assertTrue(activity.isFinishing)
    }
}
