/*
 * Emits one Compose UI layout node whose measure policy is ContainerMeasurePolicy and whose only
 * content is the materialized modifier. Groups are opened first. The node is then created or
 * reused, and measure policy, composition locals and key hash are written through updaters. The
 * modifier materializer runs next, and the groups close in reverse order.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.compose

import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode

import composeutil.CompositeKeyHashes

import layout.Materializers

/* Emits a layout node that carries only [modifier]. */
fun Container(modifier: Modifier, composer: Composer?, changed: Int) {
    composer!!.startReplaceableGroup(-72882467)
    val measurePolicy = ContainerMeasurePolicy
    composer.startReplaceableGroup(-1323940314)
    val compositeKeyHash = composer.compoundKeyHash
    val localMap = composer.currentCompositionLocalMap
    val factory = ComposeUiNode.Constructor
    val content = Materializers.materializerOf(modifier)
    // $changed flags passed on to the node's content
    val nodeChanged = (changed shl 3 and 0x70 or 0x180) shl 9 and 0x1c00 or 6
    // If the applier is not an Applier, invalidApplier is called and then the exception is thrown.
    if (composer.applier !is Applier<*>) {
        invalidApplier()
        throw NullPointerException()
    }
    composer.startReusableNode()
    if (composer.inserting) {
        composer.createNode(factory)
    } else {
        composer.useNode()
    }
    Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
    Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
    val setKeyHash = ComposeUiNode.SetCompositeKeyHash
    // The key hash is written only on insertion or when the remembered value differs.
    if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
        CompositeKeyHashes.update(compositeKeyHash, composer, compositeKeyHash, setKeyHash)
    }
    val updater = SkippableUpdater<ComposeUiNode>(composer)
    content.invoke(updater, composer, nodeChanged shr 3 and 0x70)
    composer.startReplaceableGroup(2058660585)
    composer.endReplaceableGroup()
    composer.endNode()
    composer.endReplaceableGroup()
    composer.endReplaceableGroup()
}
