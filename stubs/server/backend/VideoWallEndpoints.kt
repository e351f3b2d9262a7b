// Part of the stand-in back end (see StubServer): the video wall that the media SDK's video
// destination reads, under /mcworld/widgets/<v1|v2>/<wall>/…, from stubs/data/video/<mountpoint>.json
// (read on each request) for the mountpoint that the request's x-mychannels-mountpoint header names.
package backend

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File

class VideoWallEndpoints(private val dataDir: File) {

    /**
     * `…/featured`, `…/shows` (a tile for each show), `…/<shows|playlists|segments|keywords|productions>/<id>`
     * and a page's further tiles `…/<kind>/<id>/items?offset=&pageSize=`. A page gives its first
     * `pageSize` tiles when asked for a size, and the path of the rest as `next`; a production
     * leaves out its first tile when `firstItemPlayed=true`. An unknown mountpoint, wall or page
     * gets a 404.
     */
    fun register(server: HttpServer, respond: (HttpExchange, Any?) -> Unit) {
        server.createContext("/mcworld/widgets/") { respond(it, answer(it)) }
    }

    private fun answer(exchange: HttpExchange): Any? {
        val mountpoint = exchange.requestHeaders.getFirst("x-mychannels-mountpoint")?.takeIf { it.matches(Regex("[\\w-]+")) } ?: return null
        val file = File(dataDir, "video/$mountpoint.json").takeIf { it.isFile } ?: return null
        val path = exchange.requestURI.path.removePrefix("/mcworld/widgets/").split('/')
        val wall = Gson().fromJson(file.readText(), JsonObject::class.java).getAsJsonObject(path.getOrNull(1)) ?: return null
        val query = queryValues(exchange.requestURI.rawQuery)
        val pageSize = query["pageSize"]?.toIntOrNull()
        val (kind, id, items) = path.drop(2) + listOf(null, null, null)
        return when {
            path[0] !in setOf("v1", "v2") -> null
            kind == "featured" && id == null -> page(wall.getAsJsonObject("featured"), "featured", null, pageSize)
            kind == "shows" && id == null -> JsonObject().apply {
                addProperty("id", "shows")
                addProperty("title", wall["showsTitle"].asString)
                add("items", JsonArray().apply {
                    wall.getAsJsonObject("shows").entrySet().forEach { (showId, show) ->
                        add(JsonObject().apply {
                            addProperty("id", showId)
                            addProperty("type", "show")
                            addProperty("title", show.asJsonObject["title"].asString)
                        })
                    }
                })
            }
            id == null -> null
            items == "items" -> wall.getAsJsonObject(kind)?.getAsJsonObject(id)?.getAsJsonArray("items")?.let { all ->
                val offset = query["offset"]?.toIntOrNull() ?: 0
                JsonArray().apply { all.drop(offset).take(pageSize ?: all.size()).forEach(::add) }
            }
            items != null -> null
            else -> wall.getAsJsonObject(kind)?.getAsJsonObject(id)?.let { content ->
                val played = kind == "productions" && query["firstItemPlayed"] == "true"
                page(content, id, "$kind/$id/items", pageSize, if (played) 1 else 0)
            }
        }
    }

    /** The page [content] as [id], with its first [pageSize] tiles after [skip] and, when more follow, [next]. */
    private fun page(content: JsonObject, id: String, next: String?, pageSize: Int?, skip: Int = 0): JsonObject {
        val all = content.getAsJsonArray("items").drop(skip)
        val shown = all.take(pageSize ?: all.size)
        return content.deepCopy().apply {
            addProperty("id", id)
            add("items", JsonArray().apply { shown.forEach(::add) })
            if (next != null && shown.size < all.size) addProperty("next", next)
        }
    }
}
