// Part of the stand-in back end (see StubServer): the video API's productions (under the media
// SDK's path /mcworld), looked up by id in productions.json (read on each request).
package backend

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File

class ProductionEndpoints(private val dataDir: File, private val baseUrl: () -> String) {

    /**
     * `GET /mcworld/productions/<id>`: the production with its id, its stream's address on this
     * server and its recommendations (each a production of the file, without its own); an
     * unknown id gets a 404.
     */
    fun register(server: HttpServer, respond: (HttpExchange, Any?) -> Unit) {
        server.createContext("/mcworld/productions/") { exchange ->
            val productions = Gson().fromJson(File(dataDir, "productions.json").readText(), JsonObject::class.java)
            respond(exchange, production(productions, exchange.requestURI.path.substringAfterLast('/'), true))
        }
    }

    private fun production(productions: JsonObject, id: String, withRecommendations: Boolean): JsonObject? {
        val production = productions[id]?.asJsonObject?.deepCopy() ?: return null
        production.addProperty("id", id)
        production.addProperty("url", baseUrl() + production["url"].asString)
        val recommended = production.remove("recommendations")?.asJsonArray ?: JsonArray()
        if (withRecommendations) {
            production.add("recommendations", JsonArray().apply {
                recommended.mapNotNull { production(productions, it.asString, false) }.forEach(::add)
            })
        }
        return production
    }
}
