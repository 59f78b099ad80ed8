@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_PARAMETER_TYPE")

package runtime

import androidx.compose.runtime.Updater
import androidx.compose.ui.node.ComposeUiNode

object NodeUpdater {
    fun <T> set(composer: Composer, value: T, block: ComposeUiNode.(T) -> Unit) =
        Updater<ComposeUiNode>(composer).set(value, block)
}
