// Part of the stand-in back end (see StubServer): the audio that the media SDK's audio player plays.
package backend

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.URLDecoder

/**
 * The podcast host's episodes, `GET /omny/clips/<id>`, by id from `audio/episodes.json`; the
 * speech API's article audio, `GET /tts/api/v2/clips/<publication id>`, as `{"clip": …}` from
 * `audio/clips.json`; an unknown id is a 404. Each `{server}/` in them becomes this server's
 * address, where `GET /audio/<name>` answers that file of `audio/`.
 */
class AudioEndpoints(private val dataDir: File, private val baseUrl: () -> String) {

    fun register(server: HttpServer, respond: (HttpExchange, Any?) -> Unit) {
        server.createContext("/omny/clips/") { respond(it, lookup("episodes.json", it, "/omny/clips/")) }
        server.createContext("/tts/api/v2/clips/") { exchange ->
            respond(exchange, lookup("clips.json", exchange, "/tts/api/v2/clips/")?.let { mapOf("clip" to it) })
        }
        server.createContext("/audio/") { exchange ->
            val name = exchange.requestURI.path.removePrefix("/audio/")
            val body = File(dataDir, "audio/$name").takeIf { Regex("[\\w-]+\\.mp3").matches(name) && it.isFile }?.readBytes()
            exchange.responseHeaders.add("Content-Type", "audio/mpeg")
            exchange.sendResponseHeaders(if (body == null) 404 else 200, body?.size?.toLong() ?: -1)
            exchange.responseBody.use { body?.let(it::write) }
        }
    }

    private fun lookup(file: String, exchange: HttpExchange, prefix: String): JsonObject? {
        val id = URLDecoder.decode(exchange.requestURI.rawPath.removePrefix(prefix), "UTF-8")
        val text = File(dataDir, "audio/$file").readText().replace("{server}/", baseUrl())
        return Gson().fromJson(text, JsonObject::class.java).getAsJsonObject(id)
    }
}
