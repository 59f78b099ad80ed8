/*
 * Tests two Compose helpers. Container must emit exactly one layout node that applies the modifier
 * it is given, checked both at measuring and at positioning. IntrinsicSizeLambda must answer with
 * the measurable's minimum intrinsic height for the given width.
 */
package app.compose

import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.IntrinsicMeasurable
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import com.wh.miaohuisky.ComposeTaps
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import kotlin.math.roundToInt

@RunWith(RobolectricTestRunner::class)
class ContainerTest {
    @Test
    fun containerEmitsOneNodeCarryingItsModifier() {
        // A bare ComponentActivity hosts the ComposeView, so the test depends on no screen of the
        // app.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val view = ComposeView(activity)
        activity.setContentView(view)
        // Written from inside layout and positioning callbacks, and read only after idle.
        var measured = emptyList<IntSize>()
        var positioned: IntSize? = null
        view.setContent {
            // loose constraints, so the node's size comes from its own modifier
            Layout(content = {
                Container(Modifier.size(12.dp).onGloballyPositioned { positioned = it.size }, currentComposer, 0)
            }) { measurables, constraints ->
                val placeables = measurables.map { it.measure(constraints.copy(minWidth = 0, minHeight = 0)) }
                // A list with one entry proves that Container emitted exactly one measurable node.
                measured = placeables.map { IntSize(it.width, it.height) }
                // The parent takes all the space it is given and places every child at the origin.
                layout(constraints.maxWidth, constraints.maxHeight) { placeables.forEach { it.place(0, 0) } }
            }
        }
        // Runs composition, measuring and layout before the asserts read the recorded values.
        ComposeTaps.idle()
        // Converts 12 dp to pixels the way the size is expected to come out, e.g. 24 px at density
        // 2.
        val px = (12 * activity.resources.displayMetrics.density).roundToInt()
        assertEquals(listOf(IntSize(px, px)), measured)
        assertEquals(IntSize(px, px), positioned)
    }

    @Test
    fun intrinsicSizeLambdaAsksMinIntrinsicHeight() {
        var askedWidth = -1
        val measurable = object : IntrinsicMeasurable {
            override val parentData: Any? = null
            override fun minIntrinsicWidth(height: Int) = 0
            override fun maxIntrinsicWidth(height: Int) = 0
            // Records the width asked for and returns 2w + 1, so the result cannot be mistaken for
            // the width itself: 20 gives 41.
            override fun minIntrinsicHeight(width: Int): Int { askedWidth = width; return width * 2 + 1 }
            override fun maxIntrinsicHeight(width: Int) = 0
        }
        assertEquals(41, IntrinsicSizeLambda.invoke(measurable, 20))
        assertEquals(20, askedWidth)
    }
}
