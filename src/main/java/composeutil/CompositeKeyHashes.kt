@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_PARAMETER_TYPE")

package composeutil

import androidx.compose.runtime.Composer
import androidx.compose.ui.node.ComposeUiNode

object CompositeKeyHashes {
    /** Remembers [key] and writes [value] to the node through [block]. */
    fun update(key: Int, composer: Composer, value: Int, block: ComposeUiNode.(Int) -> Unit) {
        composer.updateRememberedValue(key)
        composer.apply(value, block)
    }
}
