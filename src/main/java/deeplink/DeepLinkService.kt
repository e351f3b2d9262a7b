/*
 * Resolves a link with a blocking HTTP GET to the back end's deeplink endpoint and turns the JSON
 * answer into a DeepLinkBundle. resolve builds the query, throws on any status but 200 and
 * disconnects in every case; toBundle copies the payload, maps the tab index to a MainTab and
 * reads the text fields. It runs on the calling thread, and Android does not allow network calls
 * on the main thread, so callers must run it elsewhere.
 */
package deeplink

import android.net.Uri
import com.pritefen.MainTab
import java.net.HttpURLConnection
import java.net.URL
import java.util.HashMap
import org.json.JSONObject

/**
 * Asks the back end at [baseUrl] what a link opens. It answers with the action, the tab (by its
 * stable index) and the values the action needs.
 */
class DeepLinkService(private val baseUrl: String) {

    fun resolve(link: Uri, referrer: Uri?, pageWorldIdentifier: String?): DeepLinkBundle {
        // Uri.Builder encodes each value, so a link with its own query stays one parameter; an
        // absent referrer or page world is left out.
        val query = Uri.parse(baseUrl).buildUpon().appendPath("deeplink")
            .appendQueryParameter("url", link.toString())
        referrer?.let { query.appendQueryParameter("referrer", it.toString()) }
        pageWorldIdentifier?.let { query.appendQueryParameter("pageWorld", it) }
        val connection = URL(query.build().toString()).openConnection() as HttpURLConnection
        try {
            // Any other status throws, so the caller gets no bundle.
            if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                throw IllegalStateException("Deep link service answered ${connection.responseCode}")
            }
            // A body that is not a JSON object throws a JSONException.
            val json = JSONObject(connection.inputStream.bufferedReader().use { it.readText() })
            return json.toBundle(link)
        } finally {
            // Runs both after a return and after any exception.
            connection.disconnect()
        }
    }

    private fun JSONObject.toBundle(link: Uri): DeepLinkBundle {
        val payload = HashMap<String, String>()
        // getString also turns numbers and booleans into text, so every payload value becomes a
        // string.
        optJSONObject("payload")?.let { values ->
            values.keys().forEach { key -> payload[key] = values.getString(key) }
        }
        // Without a tab the link opens on the news tab.
        val tab = if (has("tab")) MainTab.entries.firstOrNull { it.index == getInt("tab") } else null
        // A tab index that no MainTab has also ends up as NEWS: firstOrNull gives null. A missing
        // or null uri keeps the link that was asked about.
        return DeepLinkBundle(
            action = text("action"),
            mainTab = tab ?: MainTab.NEWS,
            payload = payload,
            uri = text("uri")?.let(Uri::parse) ?: link,
            deepLink = text("deepLink"),
            articleId = text("articleId"),
            productionId = text("productionId"),
            title = text("title"),
            sectionKey = text("sectionKey"),
            podcastId = text("podcastId"),
            dossierId = text("dossierId"),
        )
    }

    /**
     * isNull is true for a missing key and for a JSON null alike, so both give null, where
     * getString would throw.
     */
    private fun JSONObject.text(key: String): String? = if (isNull(key)) null else getString(key)
}
