/*
 * Installs the SDK with an AmaliaNetworkModule whose base URL points at a local HttpServer, then
 * fetches through each of three qualified AmaliaHttpClients. The server records every request's
 * path, query and three chosen headers, and answers with lenient JSON. This lets one test check
 * each client's path prefix, its headers and its JSON settings. The server starts as soon as the
 * test instance is built, and tearDown stops Koin and then the server.
 */
package nl.garnolin.mcdpg.amalia.network.di

import com.sun.net.httpserver.HttpServer
import io.ktor.client.call.body
import io.ktor.client.request.get
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.Serializable
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.network.AmaliaNetworkModule
import nl.garnolin.mcdpg.amalia.network.client.AmaliaHttpClient
import nl.garnolin.mcdpg.amalia.network.client.AmaliaHttpClientBuilder
import nl.garnolin.mcdpg.amalia.network.model.AmaliaEnvironment
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdk
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdkSettings
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.Qualifier
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class NetworkModulesTest {

    @Serializable
    data class Clip(val id: String)

    /**
     * Requests are kept in arrival order. Each fetch blocks in runBlocking, so that order matches
     * the order of the qualifier list.
     */
    private val requests = mutableListOf<String>()

    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            val headers = listOf("x-mychannels-brand", "x-api-key", "x-mychannels-mountpoint")
                .map { exchange.requestHeaders.getFirst(it) }
            requests += "${exchange.requestURI} $headers"
            // Unquoted values and unknown keys: only lenient JSON reads this.
            val body = "{id: c1, duration: 12}".toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        start()
    }

    @After
    fun tearDown() {
        stopKoin()
        server.stop(0)
    }

    /**
     * Resolves the client by qualifier and calls its baseUrl plus "/clips". Through
     * AmaliaHttpClientBuilder it adds a mountpoint header and a pageSize query parameter, then
     * decodes the body as Clip using the client's own content negotiation.
     */
    private fun get(qualifier: Qualifier): Clip {
        val client = AmaliaKoinContext.instance.requireKoin("test").get<AmaliaHttpClient>(qualifier)
        return runBlocking {
            client.ktorClient.get(client.baseUrl + "/clips") {
                AmaliaHttpClientBuilder(this).headers { with("x-mychannels-mountpoint", "home") }
                AmaliaHttpClientBuilder(this).urlParameters { with("pageSize", 15) }
            }.body()
        }
    }

    @Test
    fun eachClientCallsItsApiWithItsHeadersAndReadsLenientJson() {
        // Both environments are Production, and the lambda supplies the local base. As
        // EnvironmentProviderTest shows, a local base puts each API under its own path segment.
        val network = AmaliaNetworkModule(AmaliaEnvironment.Production, AmaliaEnvironment.Production) {
            "http://127.0.0.1:${server.address.port}/"
        }
        AmaliaSdk.install(RuntimeEnvironment.getApplication(), AmaliaSdkSettings.Builder("pritefen").build(), listOf(network))

        listOf(
            AmaliaKoinQualifierNetwork.mcWorldHttpClient,
            AmaliaKoinQualifierNetwork.adHttpClient,
            AmaliaKoinQualifierNetwork.omnyHttpClient,
        ).forEach { assertEquals(Clip("c1"), get(it)) }

        // Only the mcWorld client sends the brand, with the value given to the settings Builder,
        // and only the ad client sends an API key. All three clients carry the mountpoint header
        // and pageSize=15 that were added per request.
        assertEquals(
            listOf(
                "/mcworld/clips?pageSize=15 [pritefen, null, home]",
                "/advertising/clips?pageSize=15 [null, TARGET_API_KEY_PLACEHOLDER, home]",
                "/omny/clips?pageSize=15 [null, null, home]",
            ),
            requests,
        )
    }
}
