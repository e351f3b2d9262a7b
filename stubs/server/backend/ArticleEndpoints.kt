// Part of the stand-in back end (see StubServer): articles by id, and the pictures they show.
package backend

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File

/**
 * `/article/<id>` answers the article in `articles/<id>.json`, with each `{server}` in it made this
 * server's address; `/images/<name>` answers that file of `images/`. Anything else is a 404.
 */
class ArticleEndpoints(private val dataDir: File, private val baseUrl: () -> String) {

    fun register(server: HttpServer) {
        server.createContext("/article/") { exchange ->
            val article = file("articles", exchange, ".json")
            send(exchange, "application/json", article?.readText()?.replace("{server}/", baseUrl())?.toByteArray())
        }
        server.createContext("/images/") { exchange -> send(exchange, "image/png", file("images", exchange, "")?.readBytes()) }
    }

    private fun file(folder: String, exchange: HttpExchange, suffix: String): File? {
        val name = exchange.requestURI.path.substringAfterLast('/')
        return File(dataDir, "$folder/$name$suffix").takeIf { Regex("[\\w.-]+").matches(name) && it.isFile }
    }

    private fun send(exchange: HttpExchange, type: String, body: ByteArray?) {
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(if (body == null) 404 else 200, body?.size?.toLong() ?: -1)
        exchange.responseBody.use { body?.let(it::write) }
    }
}
