// Stand-in for the app's back ends, which are not to be had: one small HTTP server on 127.0.0.1
// that computes each answer from the data files in a folder (see stubs/data). It serves only the
// endpoints that the app's clients call. Run it alone with: StubServer <data folder> <port>.
package backend

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.Closeable
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.Executor

class StubServer(dataDir: File, port: Int = 0) : Closeable {

    private val deepLinks = DeepLinkRules(File(dataDir, "deeplinks.json"))
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

    /** When the server last began or ended an answer ([System.nanoTime]). */
    @Volatile
    var lastActive = System.nanoTime()
        private set

    /** The address to point the app's backend_base_url setting at. */
    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}/"

    init {
        server.createContext("/deeplink") { exchange ->
            val url = queryValues(exchange.requestURI.rawQuery)["url"]
            respond(exchange, url?.let(deepLinks::resolve))
        }
        pushTagEndpoints(server)
        SectionEndpoints(dataDir).register(server, ::respond)
        ArticleEndpoints(dataDir) { baseUrl }.register(server)
        mediaEndpoints(server, dataDir)
        ProductionEndpoints(dataDir) { baseUrl }.register(server, ::respond)
        VideoWallEndpoints(dataDir).register(server, ::respond)
        podcastEndpoints(server, dataDir)
        SettingsEndpoints(dataDir).register(server, ::respond)
        AudioEndpoints(dataDir) { baseUrl }.register(server, ::respond)
        server.executor = Executor { answer ->
            lastActive = System.nanoTime()
            try { answer.run() } finally { lastActive = System.nanoTime() }
        }
        server.start()
    }

    override fun close() = server.stop(0)

    fun respond(exchange: HttpExchange, answer: Any?) {
        val body = (if (answer == null) "{}" else Gson().toJson(answer)).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(if (answer == null) 404 else 200, body.size.toLong())
        exchange.responseBody.use { it.write(body) }
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            val server = StubServer(File(args[0]), args[1].toInt())
            println("Serving ${args[0]} at ${server.baseUrl}")
        }
    }
}
