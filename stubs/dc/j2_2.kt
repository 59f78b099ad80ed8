/* Stand-in for an obfuscated library type that the analyzers only name; nothing calls it at run time. */
package dc

class j2_2 {
    interface d_2 {
        fun T(value: Any?)
    }
}
