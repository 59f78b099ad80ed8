package lists

object ListUtils {
    /** The element [offset] places from the end: -1 is the last. */
    @JvmStatic
    fun getFromEnd(list: List<*>, offset: Int): Any? = list[list.size + offset]
}
