package backend

import com.sun.net.httpserver.HttpServer
import java.io.File

/**
 * The media files in `<data>/media` (a player's streams): `GET /media/<name>` answers the file, or
 * with `Range: bytes=<from>-[<to>]` that part of it (206), as a player asks when it seeks.
 */
fun StubServer.mediaEndpoints(server: HttpServer, dataDir: File) {
    val folder = File(dataDir, "media")
    server.createContext("/media/") { exchange ->
        val file = File(folder, exchange.requestURI.path.removePrefix("/media/"))
        if (file.parentFile != folder || !file.isFile) {
            respond(exchange, null)
            return@createContext
        }
        val bytes = file.readBytes()
        val range = Regex("bytes=(\\d+)-(\\d*)").find(exchange.requestHeaders.getFirst("Range").orEmpty())
        val from = range?.groupValues?.get(1)?.toInt() ?: 0
        val to = range?.groupValues?.get(2)?.toIntOrNull()?.coerceAtMost(bytes.size - 1) ?: (bytes.size - 1)
        exchange.responseHeaders.add("Content-Type", "video/mp4")
        exchange.responseHeaders.add("Accept-Ranges", "bytes")
        if (range != null) exchange.responseHeaders.add("Content-Range", "bytes $from-$to/${bytes.size}")
        exchange.sendResponseHeaders(if (range != null) 206 else 200, (to - from + 1).toLong())
        exchange.responseBody.use { it.write(bytes, from, to - from + 1) }
    }
}
