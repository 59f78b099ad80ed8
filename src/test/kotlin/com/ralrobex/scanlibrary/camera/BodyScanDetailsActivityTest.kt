/*
 * Launches the body-scan details screen with DiscernInfoBean entries under "scanInfo" and a
 * picture path under "imageUrl", then reads the text it builds in tagText and checks that back
 * finishes it.
 */
package com.ralrobex.scanlibrary.camera

import android.content.Intent
import android.widget.TextView
import com.ralrobex.scanlibrary.bean.DiscernInfoBean
import com.wh.miaohuisky.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BodyScanDetailsActivityTest {
    private fun start(vararg found: DiscernInfoBean) = Robolectric.buildActivity(BodyScanDetailsActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), BodyScanDetailsActivity::class.java)
            .putExtra("scanInfo", arrayListOf(*found)).putExtra("imageUrl", "/sdcard/scan.jpg")).setup().get()

    @Test
    fun listsEveryEntryWithARootAndBackCloses() {
        // The bean with an empty first field is dropped. Only the plant and animal entries appear,
        // each as a label line and an object line followed by a blank line.
        val activity = start(DiscernInfoBean("植物", "玫瑰"), DiscernInfoBean("", "背景"), DiscernInfoBean("动物", "猫"))
        assertEquals("识别标签：植物\n识别物体：玫瑰\n\n识别标签：动物\n识别物体：猫\n\n",
            activity.findViewById<TextView>(R.id.tagText).text.toString())
        activity.binding!!.backButton.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun withoutAnyRootShowsTheFallback() {
        // A null first field is dropped like an empty one, which leaves nothing to list, so the
        // fallback message is shown instead.
        val activity = start(DiscernInfoBean(null, "背景"))
        assertEquals("暂无识别到相关标签与物体信息", activity.findViewById<TextView>(R.id.tagText).text.toString())
    }
}
