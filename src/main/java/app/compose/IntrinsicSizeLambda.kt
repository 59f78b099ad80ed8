/*
 * Maps a measurable and a width to its minimum intrinsic height, as a two-argument function.
 */
package app.compose

import androidx.compose.ui.layout.IntrinsicMeasurable

import kotlin.jvm.internal.Lambda

object IntrinsicSizeLambda: Lambda<Any?>(2), Function2<IntrinsicMeasurable,Int,Any?> {
    override fun invoke(measurable: IntrinsicMeasurable, width: Int): Any = measurable.minIntrinsicHeight(width)
}
