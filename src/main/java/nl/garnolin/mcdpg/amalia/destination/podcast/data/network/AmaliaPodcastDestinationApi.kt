/*
 * Calls the podcast back end through the shared Ktor client and decodes each answer into one
 * expected component type. Every request goes through call, which joins the path to the base URL,
 * rejects error statuses, decodes with ComponentDeserializer and turns exceptions into Failures.
 * After a success, setBookmark and resetProgress emit on changes; the home-page use case listens
 * to it to reload.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.data.network

import io.ktor.client.request.request
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpMethod
import java.io.IOException
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import nl.garnolin.mcdpg.amalia.destination.common.data.deserializer.ComponentDeserializer
import nl.garnolin.mcdpg.amalia.destination.common.data.model.Component
import nl.garnolin.mcdpg.amalia.destination.common.data.model.PageComponent
import nl.garnolin.mcdpg.amalia.destination.common.data.model.TileComponent
import nl.garnolin.mcdpg.amalia.network.client.AmaliaHttpClient
import nl.garnolin.mcdpg.amalia.network.client.AmaliaHttpClientBuilder
import nl.garnolin.mcdpg.amalia.network.exception.AmaliaNetworkException
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult

/**
 * The podcast back end: the home page, a series' pages, an episode, and the user's bookmarks and
 * listening progress, which the back end keeps. Its answers are components; nothing throws: each
 * failure is a Failure.
 */
internal class AmaliaPodcastDestinationApi(private val client: AmaliaHttpClient, private val json: Json) {

    /**
     * extraBufferCapacity 1 lets emit return without waiting for a slow collector; with no
     * subscriber at all, an emission is dropped.
     */
    private val changesFlow = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    /**
     * Emits after each change of the bookmarks or the progress.
     */
    val changes: SharedFlow<Unit> = changesFlow

    suspend fun getHome(): AmaliaResult<PageComponent> = call<PageComponent>(HttpMethod.Get, "/podcasts/home")

    /**
     * Asks for one page of a series, numbered as the caller passes it, with PAGE_SIZE episodes per
     * page.
     */
    suspend fun getSeries(seriesId: String, page: Int): AmaliaResult<PageComponent> =
        call(HttpMethod.Get, "/podcasts/series/$seriesId") { with("page", page); with("pageSize", PAGE_SIZE) }

    suspend fun getEpisode(episodeId: String): AmaliaResult<TileComponent> = call(HttpMethod.Get, "/podcasts/episodes/$episodeId")

    suspend fun setBookmark(episodeId: String, bookmarked: Boolean): AmaliaResult<TileComponent> =
        call<TileComponent>(if (bookmarked) HttpMethod.Put else HttpMethod.Delete, "/podcasts/bookmarks/$episodeId").alsoChanged()

    suspend fun resetProgress(episodeId: String): AmaliaResult<TileComponent> =
        call<TileComponent>(HttpMethod.Delete, "/podcasts/progress/$episodeId").alsoChanged()

    /**
     * Only a success emits, and the emit happens before the caller gets the unchanged result.
     */
    private suspend fun <T> AmaliaResult<T>.alsoChanged() = also { if (it is AmaliaResult.Success) changesFlow.emit(Unit) }

    private suspend inline fun <reified C : Component> call(
        method: HttpMethod,
        path: String,
        noinline parameters: AmaliaHttpClientBuilder.Values.() -> Unit = {},
    ): AmaliaResult<C> = try {
        val response = client.ktorClient.request(client.baseUrl + path) {
            this.method = method
            AmaliaHttpClientBuilder(this).urlParameters(parameters)
        }
        // Any status of 300 or more counts as a failure. The IOException sends it to the catch,
        // where it becomes NetworkError.
        if (response.status.value >= 300) throw IOException("HTTP ${response.status.value} for $path")
        val component = json.decodeFromString(ComponentDeserializer, response.bodyAsText())
        // A body that decodes to another kind than C throws here; for example, getEpisode
        // receiving a PageComponent fails. SerializationException extends
        // IllegalArgumentException, so it maps to SerializationError.
        AmaliaResult.Success(component as? C ?: throw SerializationException("$path gave ${component::class.simpleName}"))
    } catch (e: Exception) {
        if (client.installSettings.debug) e.printStackTrace()
        // I/O errors become NetworkError and decoding errors become SerializationError; any other
        // exception passes unchanged.
        AmaliaResult.Failure(
            when (e) {
                is IOException -> AmaliaNetworkException.NetworkError
                is IllegalArgumentException -> AmaliaNetworkException.SerializationError
                else -> e
            },
        )
    }

    companion object {
        const val PAGE_SIZE = 5
    }
}
