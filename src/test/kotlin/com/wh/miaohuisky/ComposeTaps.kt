/*
 * Gathers the unmerged semantics root of every ComposeView in a view tree and reads Text and
 * ContentDescription from each node. For a tap it invokes the OnClick action directly, draining
 * the main looper before and after.
 */
package com.wh.miaohuisky

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.robolectric.Shadows.shadowOf

/** Finds Compose content under [root] and taps it by its text or content description. */
object ComposeTaps {
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The search stops at a ComposeView and does not look inside it for more.
     */
    private fun composeViews(view: View): List<ComposeView> = when (view) {
        is ComposeView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { composeViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }

    private fun SemanticsNode.labels(): List<String> = all().flatMap { n ->
        n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()
    }

    private fun roots(root: View) = composeViews(root).map {
        (it.getChildAt(0) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode
    }

    fun texts(root: View): List<String> = roots(root).flatMap { it.labels() }

    /** Taps the innermost clickable node that holds [label]. */
    fun tap(root: View, label: String) {
        idle()
        val node = roots(root).flatMap { it.all() }
            .last { it.config.contains(SemanticsActions.OnClick) && label in it.labels() }
        node.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }
}
