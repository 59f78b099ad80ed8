@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_PARAMETER_TYPE")

package node

import androidx.compose.ui.node.ComposeUiNode

class UiNode private constructor() {
    companion object {
        val nodeFactory = ComposeUiNode.Constructor
        val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
        val setLocals = ComposeUiNode.SetResolvedCompositionLocals
        val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
    }
}
