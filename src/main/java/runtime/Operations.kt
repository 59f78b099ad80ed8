package runtime

object Operations {
    const val defaultOperation = 0
}
