package app.compose

import layout.IntrinsicSizeScope

import kotlin.jvm.internal.Lambda

/**
 * Arity 2 matches the two parameters of invoke.
 */
object IntrinsicSizeLambda: Lambda<Any?>(2), Function2<IntrinsicSizeScope,Int,Any?> {
    override fun invoke(p1: IntrinsicSizeScope, p2: Int): Any = p1.minIntrinsicHeight(p2)
}
