// Part of the stand-in back end (see StubServer): the profile menu (profilemenu.json) and the push
// service's channels (pushchannels.json), whose subscriptions change while the server runs.
package backend

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File

class SettingsEndpoints(private val dataDir: File) {

    /** Subscriptions changed since the start, by channel id; the others keep the data file's state. */
    private val subscriptions = mutableMapOf<String, Boolean>()

    /**
     * `GET /profilemenu`; `GET /push/channels` lists the channels, `PUT /push/channels/<id>`
     * subscribes to one and `DELETE` unsubscribes, each answering the channel. An unknown channel
     * gets a 404.
     */
    fun register(server: HttpServer, respond: (HttpExchange, Any?) -> Unit) {
        server.createContext("/profilemenu") { respond(it, read("profilemenu.json")) }
        server.createContext("/push/channels") { exchange ->
            val id = exchange.requestURI.path.removePrefix("/push/channels").removePrefix("/")
            respond(exchange, synchronized(subscriptions) { channels(id, exchange.requestMethod) })
        }
    }

    private fun channels(id: String, method: String): JsonObject? {
        val data = read("pushchannels.json").asJsonObject
        val channels = data.getAsJsonArray("channels").map { it.asJsonObject }
        if (id.isEmpty()) {
            channels.forEach { channel -> subscriptions[channel["categoryId"].asString]?.let { channel.addProperty("subscriptionState", it) } }
            return data
        }
        val channel = channels.firstOrNull { it["categoryId"].asString == id } ?: return null
        when (method) {
            "PUT" -> subscriptions[id] = true
            "DELETE" -> subscriptions[id] = false
        }
        subscriptions[id]?.let { channel.addProperty("subscriptionState", it) }
        return channel
    }

    private fun read(name: String): JsonElement = Gson().fromJson(File(dataDir, name).readText(), JsonElement::class.java)
}
