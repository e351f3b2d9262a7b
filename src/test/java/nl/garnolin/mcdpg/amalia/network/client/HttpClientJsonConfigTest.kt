/*
 * Checks that each of three JSON configs, used as the ContentNegotiation setting of a Ktor OkHttp
 * client, decodes bodies with the Json it was given. A local HttpServer answers every path with a
 * body that has a key unknown to Episode. The default strict Json rejects unknown keys, so the
 * decode only succeeds when the config uses the passed Json with ignoreUnknownKeys. Each client is
 * closed by use before the next config is tried.
 */
package nl.garnolin.mcdpg.amalia.network.client

import com.sun.net.httpserver.HttpServer
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.request.get
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import nl.garnolin.mcdpg.amalia.audio.article.data.repo.network.client.ArticleAudioHttpClientJsonConfig
import nl.garnolin.mcdpg.amalia.network.client.mcworld.MyChannelsWorldHttpClientJsonConfig
import nl.garnolin.mcdpg.amalia.network.client.omny.OmnyHttpClientJsonConfig
import org.junit.Assert.assertEquals
import org.junit.Test

class HttpClientJsonConfigTest {

    @Serializable
    data class Episode(val id: String)

    @Test
    fun clientsDecodeJsonBodiesWithTheGivenJson() {
        /**
         * Port 0 makes the system pick a free port, which the request later reads back through
         * server.address.port. A backlog of 0 means the system default.
         */
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            val body = """{"id":"e1","unknown":true}""".toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            // The length sent is the byte count of the body, so the client reads exactly that many
            // bytes.
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        val json = Json { ignoreUnknownKeys = true }
        try {
            listOf(
                OmnyHttpClientJsonConfig(json),
                MyChannelsWorldHttpClientJsonConfig(json),
                ArticleAudioHttpClientJsonConfig(json),
            ).forEach { config ->
                HttpClient(OkHttp) { install(ContentNegotiation, config) }.use { client ->
                    val episode = runBlocking { client.get("http://127.0.0.1:${server.address.port}/").body<Episode>() }
                    assertEquals(Episode("e1"), episode)
                }
            }
        } finally {
            // This runs in finally so the server stops even when an assertion fails. The 0 means
            // it stops without waiting for open exchanges.
            server.stop(0)
        }
    }
}
