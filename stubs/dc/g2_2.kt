/* Stand-in for an obfuscated library type that the analyzers only name; nothing calls it at run time. */
package dc

open class g2_2 {
    @JvmField
    var f: Any? = null
}
