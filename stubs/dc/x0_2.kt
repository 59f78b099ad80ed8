/* Stand-in for an obfuscated library type that the analyzers only name; nothing calls it at run time. */
package dc

class x0_2 {
    interface e_2
}
