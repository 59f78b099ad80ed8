@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_PARAMETER_TYPE")

package composeutil

import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.ui.node.ComposeUiNode

object ComposerSupport {
    fun skippableUpdater(composer: Composer, name: String, owner: Composer): SkippableUpdater<ComposeUiNode> =
        SkippableUpdater(owner)
}
