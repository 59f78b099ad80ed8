/*
 * Tests how RouteSelector chooses proxies. An explicit proxy on the Address is used alone.
 * Otherwise the ProxySelector is asked about the address's URI, and a null or empty answer, or a
 * URI with no host, falls back to a direct connection. Also covers hasNext over the remaining
 * proxies and the postponed routes, and a Selection that hands out its routes in order, then
 * throws.
 */
package app.route

import java.io.IOException
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.ProxySelector
import java.net.SocketAddress
import java.net.URI
import javax.net.SocketFactory
import okhttp3.Address
import okhttp3.Authenticator
import okhttp3.ConnectionSpec
import okhttp3.Dns
import okhttp3.EventListener
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Route
import okhttp3.internal.connection.RouteDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test

class RouteSelectorTest {
    /**
     * Unresolved addresses never trigger a DNS lookup, so the tests need no network.
     */
    private val proxyA = Proxy(Proxy.Type.HTTP, InetSocketAddress.createUnresolved("proxy-a", 8080))
    private val proxyB = Proxy(Proxy.Type.SOCKS, InetSocketAddress.createUnresolved("proxy-b", 1080))

    /** Answers [answer] and records the URIs it is asked about. */
    private class FakeSelector(val answer: List<Proxy>?) : ProxySelector() {
        // Lets the tests check whether the selector was asked at all, and about which URI.
        val asked = mutableListOf<URI>()
        override fun select(uri: URI): List<Proxy>? { asked += uri; return answer }
        // Ignores failure reports, since no connection is ever made.
        override fun connectFailed(uri: URI?, sa: SocketAddress?, ioe: IOException?) {}
    }

    private fun address(selector: ProxySelector, proxy: Proxy? = null, host: String = "example.com") =
        Address(host, 80, Dns.SYSTEM, SocketFactory.getDefault(), null, null, null, Authenticator.NONE,
            proxy, listOf(Protocol.HTTP_1_1), listOf(ConnectionSpec.CLEARTEXT), selector)

    private fun selector(address: Address): RouteSelector {
        // The call only supplies the request context that RouteSelector takes; it is never
        // executed.
        val call = OkHttpClient().newCall(Request.Builder().url(address.url).build())
        return RouteSelector(address, RouteDatabase(), call, EventListener.NONE)
    }

    @Test
    fun explicitProxyIsTheOnlyOneTriedAndTheSelectorIsNotAsked() {
        // The fake would answer proxyB, so getting proxyA shows that the explicit proxy won.
        val fake = FakeSelector(listOf(proxyB))
        assertEquals(listOf(proxyA), selector(address(fake, proxyA)).proxies)
        assertTrue(fake.asked.isEmpty())
    }

    @Test
    fun withoutProxyTheSelectorIsAskedForTheAddressUri() {
        val fake = FakeSelector(listOf(proxyA, proxyB))
        assertEquals(listOf(proxyA, proxyB), selector(address(fake)).proxies)
        assertEquals(listOf(URI("http://example.com/")), fake.asked)
    }

    @Test
    fun nullOrEmptyAnswerOrHostlessUriGivesDirectConnection() {
        assertEquals(listOf(Proxy.NO_PROXY), selector(address(FakeSelector(null))).proxies)
        assertEquals(listOf(Proxy.NO_PROXY), selector(address(FakeSelector(emptyList()))).proxies)
        // HttpUrl accepts "a_b" as a host, but java.net.URI parses it as a registry authority: getHost() is null
        val fake = FakeSelector(listOf(proxyA))
        val hostless = address(fake, host = "a_b")
        assertNull(hostless.url.toUri().host)
        assertEquals(listOf(Proxy.NO_PROXY), selector(hostless).proxies)
        assertTrue(fake.asked.isEmpty())
    }

    @Test
    fun hasNextWhileProxiesOrPostponedRoutesRemain() {
        val address = address(FakeSelector(listOf(proxyA, proxyB)))
        val selector = selector(address)
        assertTrue(selector.hasNext())
        // Setting the index to the list's size marks both proxies as used.
        selector.nextProxyIndex = 2
        assertFalse(selector.hasNext())
        // A postponed route keeps hasNext true even when no proxy is left, while hasNextProxy
        // stays false.
        selector.postponedRoutes += Route(address, proxyA, InetSocketAddress.createUnresolved("example.com", 80))
        assertTrue(selector.hasNext())
        assertFalse(selector.hasNextProxy())
    }

    @Test
    fun selectionWalksRoutesThenThrows() {
        val address = address(FakeSelector(null))
        val r1 = Route(address, Proxy.NO_PROXY, InetSocketAddress.createUnresolved("example.com", 80))
        val r2 = Route(address, proxyA, InetSocketAddress.createUnresolved("example.com", 80))
        // Selection is built directly from two routes, with no lookup involved.
        val selection = RouteSelector.Selection(listOf(r1, r2))
        assertEquals(r1, selection.next())
        assertEquals(r2, selection.next())
        assertFalse(selection.hasNext())
        // The third next must throw NoSuchElementException; reaching fail means it returned
        // instead.
        try {
            selection.next()
            fail("expected NoSuchElementException")
        } catch (expected: NoSuchElementException) {
        }
    }
}
