/* Stand-in for an obfuscated library type that the analyzers only name; nothing calls it at run time. */
package xd

class u_2 {
    interface a_2 {
        fun invoke(p1: Any?)
    }
}
