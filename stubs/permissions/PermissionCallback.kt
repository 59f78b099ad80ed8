/* Stand-in for the runtime-permission library's result callback (the library is not served). */
package permissions

interface PermissionCallback {
    /** Some or all of [permissions] were granted; [isAllGranted] when nothing was refused. */
    fun onGranted(permissions: List<String>, isAllGranted: Boolean)

    /** [permissions] were refused; [isAllDenied] when they are refused for good (no more asking). */
    fun onDenied(permissions: List<String>, isAllDenied: Boolean)
}
