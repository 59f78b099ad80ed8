/*
 * Returns the platform navigation bar height in pixels from the android package's dimen resource.
 */
package app.alerter

class NavigationBarHeightLookup(val alert: Alert) : () -> Any? {

    override fun invoke(): Any? {
        val identifier = alert.resources.getIdentifier("navigation_bar_height", "dimen", "android")
        return alert.resources.getDimensionPixelSize(identifier)
    }
}
