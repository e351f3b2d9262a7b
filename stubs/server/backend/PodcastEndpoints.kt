// Part of the stand-in back end (see StubServer): the podcast back end that the media SDK's podcast
// client (under /omny) calls.
package backend

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpServer
import java.io.File

/**
 * Under `/omny/podcasts/`, from `podcasts.json` (series, episodes newest first, articles, home):
 * `GET home` gives the home sections, each entry of "home" with its items (its "series", its
 * "articles", the "latest" episodes, or the user's bookmarks and started episodes);
 * `GET series/<id>?page=&pageSize=` the series' hero (on page 0) and a page of its episodes;
 * `GET episodes/<id>` an episode; `PUT`/`DELETE bookmarks/<id>` bookmark or unbookmark it and
 * `DELETE progress/<id>` forget how far it was listened to, each answering the episode. The answers
 * are components named by "componentName". The bookmarks and the progress start from the data file
 * and live as long as the server. A data folder without podcasts.json has no podcast back end.
 */
fun StubServer.podcastEndpoints(server: HttpServer, dataDir: File) {
    val file = File(dataDir, "podcasts.json").takeIf { it.isFile } ?: return
    val data = Gson().fromJson(file.readText(), JsonObject::class.java)
    fun JsonObject.list(key: String) = getAsJsonArray(key)?.map { it.asJsonObject }.orEmpty()
    fun JsonObject.text(key: String) = get(key)?.asString
    val series = data.list("series").associateBy { it.text("id") }
    val episodes = data.list("episodes")
    val articles = data.list("articles").associateBy { it.text("id") }
    val bookmarks = episodes.filter { it.get("bookmarked")?.asBoolean == true }.mapNotNull { it.text("id") }.toMutableSet()
    val progress = episodes.filter { it.has("positionMs") }.associate { it.text("id") to it.get("positionMs").asLong }.toMutableMap()

    fun tile(values: Map<String, Any?>) = values.filterValues { it != null } + ("componentName" to "Tile")
    fun episodeTile(e: JsonObject) = tile(
        mapOf(
            "id" to e.text("id"), "title" to e.text("title"), "subtitle" to series[e.text("seriesId")]?.text("title"),
            "description" to e.text("description"), "imageUrl" to e.text("imageUrl"), "shareUrl" to e.text("shareUrl"),
            "seriesId" to e.text("seriesId"), "durationMs" to e.get("durationMs")?.asLong,
            "positionMs" to (progress[e.text("id")] ?: 0L), "isBookmarked" to (e.text("id") in bookmarks),
        ),
    )
    fun seriesEpisodes(id: String?) = episodes.filter { it.text("seriesId") == id }
    fun seriesTile(s: JsonObject) = tile(
        mapOf(
            "id" to s.text("id"), "title" to s.text("title"), "subtitle" to "${seriesEpisodes(s.text("id")).size} afleveringen",
            "description" to s.text("description"), "imageUrl" to s.text("imageUrl"),
        ),
    )
    fun items(section: JsonObject): List<Any> = when {
        section.has("series") -> section.getAsJsonArray("series").mapNotNull { series[it.asString]?.let(::seriesTile) }
        section.has("articles") -> section.getAsJsonArray("articles").mapNotNull { articles[it.asString] }.map { a ->
            tile(mapOf("id" to a.text("id"), "title" to a.text("title"), "imageUrl" to a.text("imageUrl"), "durationMs" to a.get("durationMs")?.asLong, "isPremium" to a.get("isPremium")?.asBoolean))
        }
        section.has("latest") -> episodes.take(section.get("latest").asInt).map(::episodeTile)
        section.text("componentName") == "Bookmarks" -> bookmarks.mapNotNull { id -> episodes.find { it.text("id") == id } }.map(::episodeTile)
        section.text("componentName") == "ContinueListening" -> episodes.filter { (progress[it.text("id")] ?: 0) > 0 }.map(::episodeTile)
        else -> emptyList()
    }
    fun home() = mapOf(
        "componentName" to "Page",
        "components" to data.list("home").map { section ->
            mapOf("componentName" to section.text("componentName"), "title" to section.text("title"), "description" to section.text("description"), "items" to items(section))
        },
    )
    fun seriesPage(id: String?, page: Int, size: Int): Map<String, Any>? {
        val s = series[id] ?: return null
        val all = seriesEpisodes(id)
        val hero = mapOf(
            "componentName" to "Hero", "id" to id, "title" to s.text("title"), "description" to s.text("description"),
            "imageUrl" to s.text("imageUrl"), "shareUrl" to s.text("shareUrl"), "contentId" to all.firstOrNull()?.text("id"),
            "ctaLabel" to s.text("ctaLabel"),
        )
        val list = mapOf("componentName" to "LoadableList", "items" to all.drop(page * size).take(size).map(::episodeTile))
        return mapOf("componentName" to "Page", "components" to if (page == 0) listOf(hero, list) else listOf(list), "hasMore" to (all.size > (page + 1) * size))
    }

    server.createContext("/omny/podcasts/") { exchange ->
        val path = exchange.requestURI.path.removePrefix("/omny/podcasts/").split('/')
        val query = queryValues(exchange.requestURI.rawQuery)
        val episode = episodes.find { it.text("id") == path.getOrNull(1) }
        val answer = synchronized(bookmarks) {
            when (exchange.requestMethod + " " + path[0]) {
                "GET home" -> home()
                "GET series" -> seriesPage(path.getOrNull(1), query["page"]?.toIntOrNull() ?: 0, query["pageSize"]?.toIntOrNull() ?: 10)
                "GET episodes" -> episode?.let(::episodeTile)
                "PUT bookmarks" -> episode?.also { bookmarks += it.text("id")!! }?.let(::episodeTile)
                "DELETE bookmarks" -> episode?.also { bookmarks -= it.text("id")!! }?.let(::episodeTile)
                "DELETE progress" -> episode?.also { progress -= it.text("id") }?.let(::episodeTile)
                else -> null
            }
        }
        respond(exchange, answer)
    }
}
