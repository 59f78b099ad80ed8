/*
 * Checks DrawingListActivity in two ways. It checks the two-column grid of drawings and the extras
 * a tapped cell sends to DrawActivity. It also checks that both ways back empty CacheManager's
 * thumbnail cache before finishing. Each test, and each back path, works on a freshly built
 * activity.
 */
package cn.hzw.doodledemo.draw

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.wh.miaohuisky.ComposeTaps.idle
import com.wh.miaohuisky.R
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DrawingListActivityTest {
    /**
     * setup() runs the activity through create, start, resume and visible, so its views and
     * adapter exist on return.
     */
    private fun start() = Robolectric.buildActivity(DrawingListActivity::class.java).setup().get()

    @Test
    fun listShowsEveryDrawingInTwoColumnsAndATapOpensItsPlayer() {
        val activity = start()
        val list = activity.findViewById<RecyclerView>(R.id.rvDrawList)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.tvNoData).visibility)
        assertEquals(2, (list.layoutManager as GridLayoutManager).spanCount)
        // The adapter must mirror drawingItems one to one, and the list holds 51 entries.
        assertEquals(activity.drawingItems.size, list.adapter!!.itemCount)
        assertEquals(51, list.adapter!!.itemCount)
        // An explicit 800×1600 measure and layout binds view holders. Without it,
        // findViewHolderForAdapterPosition gives null and the !! below throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 800, 1600)
        // Position 1 is the second item; its extras give seven steps, which matches the seven
        // entries of the times array.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(DrawActivity::class.java.name, intent.component!!.className)
        assertEquals("android.resource://com.wh.miaohuisky/${R.raw.bagli}", intent.getStringExtra("DRAWURI"))
        assertEquals(7, intent.getIntExtra("DRAWSTEPS", 0))
        assertArrayEquals(intArrayOf(1500, 11000, 15500, 21500, 26500, 30500, 41300), intent.getIntArrayExtra("DRAWTIMES"))
        assertEquals("baglo_thumbnail.webp", intent.getStringExtra("THUMB"))
    }

    @Test
    fun backArrowAndSystemBackClearTheThumbnailCacheAndFinish() {
        // Both ways out, the ivBack click and onBackPressed, are tried in turn, each on a new
        // activity.
        for (back in listOf<(DrawingListActivity) -> Unit>({ it.findViewById<View>(R.id.ivBack).performClick() }, { it.onBackPressed() })) {
            val activity = start()
            // Two lookups returning the same object prove the thumbnail is cached; after going
            // back, a different object proves the cache was emptied.
            val cached = CacheManager.thumbnail(activity, R.drawable.aeroplane_thumbnail)
            assertSame(cached, CacheManager.thumbnail(activity, R.drawable.aeroplane_thumbnail))
            back(activity)
            // Runs posted main-thread work so that finishing and cache clearing have happened
            // before the checks.
            idle()
            assertTrue(activity.isFinishing)
            assertNotSame(cached, CacheManager.thumbnail(activity, R.drawable.aeroplane_thumbnail))
        }
    }
}
