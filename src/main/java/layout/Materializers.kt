@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_PARAMETER_TYPE", "UNCHECKED_CAST")

package layout

import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode

object Materializers {
    /**
     * The node's modifier content as the plain function a composable lambda compiles to; the cast
     * goes through a generic, since a checked cast to an arity-3 function rejects the lambda.
     */
    fun materializerOf(modifier: Modifier): (SkippableUpdater<ComposeUiNode>, Composer, Int) -> Unit =
        uncheckedCast(androidx.compose.ui.layout.materializerOf(modifier))

    private fun <T> uncheckedCast(value: Any?): T = value as T
}
