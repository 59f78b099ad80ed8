/*
 * Runs DrawActivity under Robolectric with a real ExoPlayer. The intent carries a video resource,
 * a step count and one end time per step. The test plays step by step, steps back, and finally
 * follows the launch of ColoringBookActivity. ExoPlayer works on its own threads while the test
 * drives the main looper by hand, so advance and waitUntil mix looper idling with short real
 * sleeps to let player callbacks arrive. The clicks must stay in order, because each checked
 * position and label depends on every click before it.
 */
package cn.hzw.doodledemo.draw

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.widget.Button
import androidx.test.core.app.ApplicationProvider
import cn.hzw.doodledemo.new_color.activity.ColoringBookActivity
import com.google.android.exoplayer2.Player
import com.wh.miaohuisky.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DrawActivityTest {
    /**
     * This is a getter, not a stored value, so each use fetches the main looper's shadow, whose
     * idle and idleFor run queued main-thread work up to the advanced clock.
     */
    private val main get() = shadowOf(Looper.getMainLooper())

    /** Moves the clock in small steps, giving ExoPlayer's own threads real time too. */
    private fun advance(ms: Long) {
        // Runs ms/20 slices of 20 ms each, with a 1 ms real sleep after each; for example 9_000
        // gives 450 slices. A final idle then drains whatever became due. A remainder below 20 ms
        // is dropped, so advance(30) moves the clock by only 20 ms.
        repeat((ms / 20).toInt()) { main.idleFor(Duration.ofMillis(20)); Thread.sleep(1) }
        main.idle()
    }

    private fun waitUntil(condition: () -> Boolean) {
        // Polls for up to ten seconds of wall time, stepping the looper 10 ms per round. The final
        // assertTrue makes a timeout fail the test instead of returning quietly.
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) { main.idleFor(Duration.ofMillis(10)); Thread.sleep(2) }
        assertTrue(condition())
    }

    @Test
    fun playerPlaysStepByStepThenOpensTheColoringBook() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        // DRAWTIMES holds one end time in milliseconds per step, so its three entries match
        // DRAWSTEPS; playback for step n is expected to halt near the nth entry.
        val intent = Intent(context, DrawActivity::class.java)
            .putExtra("DRAWURI", "android.resource://com.wh.miaohuisky/${R.raw.candle}")
            .putExtra("DRAWSTEPS", 3)
            .putExtra("DRAWTIMES", intArrayOf(8000, 16000, 29400))
            .putExtra("THUMB", "candle_thumbnail.webp")
        val controller = Robolectric.buildActivity(DrawActivity::class.java, intent).setup()
        val activity = controller.get()
        val play = activity.findViewById<Button>(R.id.btnPlay)
        val stepBack = activity.findViewById<Button>(R.id.btnBack)
        val player = activity.player
        // The player prepares asynchronously, so the label and the disabled back button are
        // checked only after it reports STATE_READY.
        waitUntil { player.playbackState == Player.STATE_READY }
        assertEquals("开始绘画", play.text)
        assertFalse(stepBack.isEnabled)

        play.performClick()
        assertEquals("Step 1", play.text)
        // Kept so that, after the second step, the test can prove this Runnable was taken off the
        // activity's handler.
        val firstTicker = activity.ticker
        // Nine seconds passes the 8 s mark, and the 300 ms window in the check allows the ticker
        // to stop a little after the step's end.
        advance(9_000)
        assertFalse(player.isPlaying)
        assertTrue(player.currentPosition in 8_000..8_300)

        play.performClick()
        advance(9_000)
        assertFalse(player.isPlaying)
        assertTrue(player.currentPosition in 16_000..16_300)
        // a new step's ticker replaces the last one
        assertFalse(activity.handler.hasCallbacks(firstTicker))

        // Stepping back seeks to the previous step's end (8_000) and leaves playWhenReady false,
        // so a fresh READY state is awaited before position, label and stepCount are checked.
        stepBack.performClick()
        waitUntil { player.playbackState == Player.STATE_READY }
        assertEquals(8_000, player.currentPosition)
        assertFalse(player.playWhenReady)
        assertEquals("Step 1", play.text)
        assertEquals(1, activity.stepCount)

        play.performClick()
        advance(9_000)
        assertTrue(player.currentPosition in 16_000..16_300)
        // Two steps in, this click changes the label to Start Coloring instead of playing on, and
        // the next click starts the colouring screen.
        play.performClick()
        assertEquals("Start Coloring", play.text)
        play.performClick()
        val coloring = shadowOf(activity).nextStartedActivity
        assertEquals(ColoringBookActivity::class.java.name, coloring.component!!.className)
        // The THUMB extra becomes an assets path under SecretGarden, and LEARN is sent as true.
        assertEquals("assets://SecretGarden/candle_thumbnail.webp", coloring.getStringExtra("bigpic"))
        assertTrue(coloring.getBooleanExtra("LEARN", false))
        // Tearing the activity down must release the player, which leaves it in STATE_IDLE.
        controller.pause().stop().destroy()
        assertEquals(Player.STATE_IDLE, player.playbackState)

        // The captured intent is replayed into ColoringBookActivity to check that the thumbnail
        // decodes to a 64-pixel-wide bitmap.
        val book = Robolectric.buildActivity(ColoringBookActivity::class.java, coloring).setup().get()
        assertEquals(64, (book.picture.drawable as BitmapDrawable).bitmap.width)
    }
}
