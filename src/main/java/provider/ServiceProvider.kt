package provider

import android.content.Context
import android.net.Uri
import com.pritefen.config.BackendConfig
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.serialization.json.Json
import regionpromotion.RegionPromotionService
import sectionnetwork.SectionNetworkService

/**
 * Creates the network services, each on the back end's current address (see [BackendConfig]).
 */
object ServiceProvider {
    private lateinit var context: Context

    fun init(context: Context) {
        this.context = context.applicationContext
    }

    fun sectionNetworkService() = SectionNetworkService(BackendConfig.baseUrl(context))

    fun regionPromotionService() = RegionPromotionService(BackendConfig.baseUrl(context))
}

internal val networkJson = Json { ignoreUnknownKeys = true }

/**
 * The body of a GET (or another [method]) of [path] under [baseUrl]; any answer but 200 throws.
 */
internal fun fetch(baseUrl: String, vararg path: String, method: String = "GET"): String {
    val uri = path.fold(Uri.parse(baseUrl).buildUpon()) { builder, segment -> builder.appendPath(segment) }
    val connection = URL(uri.build().toString()).openConnection() as HttpURLConnection
    connection.requestMethod = method
    try {
        if (connection.responseCode != HttpURLConnection.HTTP_OK) {
            throw IllegalStateException("$uri answered ${connection.responseCode}")
        }
        return connection.inputStream.bufferedReader().use { it.readText() }
    } finally {
        connection.disconnect()
    }
}
