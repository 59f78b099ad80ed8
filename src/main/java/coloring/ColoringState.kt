/*
 * One global pending flag, false until some caller sets it.
 */
package coloring

object ColoringState {
    @JvmField
    var pending = false
}
