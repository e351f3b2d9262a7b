// Part of the stand-in back end (see StubServer): news sections and region promotions, looked up by
// the key that the app asks for in sections.json and regionpromotions.json (read on each request).
package backend

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File

class SectionEndpoints(private val dataDir: File) {

    /** `GET /sections/<key>` and `GET /regionpromotion/<key>`; an unknown key gets a 404. */
    fun register(server: HttpServer, respond: (HttpExchange, Any?) -> Unit) {
        server.createContext("/sections/") { respond(it, section(key(it, "/sections/"))) }
        server.createContext("/regionpromotion/") { respond(it, read("regionpromotions.json")[key(it, "/regionpromotion/")]) }
    }

    /**
     * The section's teaser blocks and tracking events, with the sections menu of all sections in
     * which the entry that links to the section is selected.
     */
    private fun section(key: String): JsonObject? {
        val data = read("sections.json")
        val section = data.getAsJsonObject("sections")[key]?.asJsonObject?.deepCopy() ?: return null
        section.add("navigation", data.getAsJsonArray("navigation").deepCopy().onEach { item ->
            item.asJsonObject.addProperty("selected", item.asJsonObject["url"].asString.endsWith("/$key"))
        })
        return section
    }

    private fun key(exchange: HttpExchange, prefix: String) = exchange.requestURI.path.removePrefix(prefix)

    private fun read(name: String) = Gson().fromJson(File(dataDir, name).readText(), JsonObject::class.java)
}
