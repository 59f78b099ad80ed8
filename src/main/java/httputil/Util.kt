package httputil

import java.util.Collections

/* Own helper: the two list helpers RouteSelector uses; both return unmodifiable lists. */
object Util {
    fun <T> immutableListOf(vararg elements: T): List<T> = Collections.unmodifiableList(elements.toList())

    fun <T> toImmutableList(list: List<T>): List<T> = Collections.unmodifiableList(list.toList())
}
