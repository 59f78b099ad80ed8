package app.route

import java.net.InetSocketAddress
import java.net.Proxy
import java.util.NoSuchElementException

import okhttp3.Address
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.Route
import okhttp3.internal.connection.RouteDatabase
import okhttp3.internal.immutableListOf
import okhttp3.internal.toImmutableList

class RouteSelector(
    val address: Address,
    val routeDatabase: RouteDatabase,
    val call: Call,
    val eventListener: EventListener
) {
    /* List of proxies to attempt to connect to (in order).  */
    var proxies: List<Proxy> = emptyList()

    /* Index of the next proxy to attempt  */
    var nextProxyIndex = 0

    /* List of socket addresses for the current proxy. */
    var inetSocketAddresses: List<InetSocketAddress> = emptyList()

    /* Postponed routes, still counted by hasNext() once no proxies are left. */
    val postponedRoutes = mutableListOf<Route>()

    /*
       Looks up the proxies to connect through, falling back to a direct connection.
     */
    init {
        // An explicit proxy on the address wins; otherwise the selector is asked, so the list
        // never ends up empty.
        proxies = address.url.run {
            address.proxy?.let { listOf(it) } ?: run {
                val url = toUri()
                // A URI without a host is not passed to the selector and gets a direct connection.
                if (url.host == null) {
                    immutableListOf(Proxy.NO_PROXY)
                } else {
                    val proxies = address.proxySelector.select(url)
                    // A null or empty answer from the selector falls back to a direct connection.
                    if (proxies.isNullOrEmpty()) immutableListOf(Proxy.NO_PROXY)
                    else proxies.toImmutableList()
                }
            }
        }
        nextProxyIndex = 0
    }

    /**
     * Postponed routes keep this true after every proxy has been tried.
     */
    fun hasNext(): Boolean = hasNextProxy() || postponedRoutes.isNotEmpty()

    fun hasNextProxy(): Boolean = nextProxyIndex < proxies.size

    class Selection(val routes: List<Route>) {
        var nextRouteIndex = 0

        fun hasNext(): Boolean = nextRouteIndex < routes.size

        fun next(): Route = when {
            hasNext() -> {
                // Returns the current route, then advances the index.
                routes[nextRouteIndex++]
            }
            else -> {
                throw NoSuchElementException()
            }
        }
    }
}
