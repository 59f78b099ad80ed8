/* Stand-in for the runtime-permission library's result callback (the library is not served). */
package ci

interface b_2 {
    /** Some or all of [permissions] were granted; [isAllGranted] when nothing was refused. */
    fun b(permissions: List<String>, isAllGranted: Boolean)

    /** [permissions] were refused; [isAllDenied] when they are refused for good (no more asking). */
    fun a(permissions: List<String>, isAllDenied: Boolean)
}
