/*
 * Fetches one podcast episode with Ktor and turns it into something the audio player can play.
 * fetchEpisode wraps the decoded DTO in an AmaliaResult. The caller then passes its tracking
 * parameters to toPlayable, which gives null when the episode can't be played.
 */
package nl.garnolin.mcdpg.amalia.podcast.data.episode

import io.ktor.client.call.body
import io.ktor.client.request.request
import io.ktor.http.HttpMethod
import io.ktor.serialization.ContentConvertException
import java.io.IOException
import java.net.URLEncoder
import kotlinx.serialization.Serializable
import nl.garnolin.mcdpg.amalia.model.ShareInfo
import nl.garnolin.mcdpg.amalia.network.client.AmaliaHttpClient
import nl.garnolin.mcdpg.amalia.network.exception.AmaliaNetworkException
import nl.garnolin.mcdpg.amalia.player.common.playertype.PlaybackType
import nl.garnolin.mcdpg.amalia.player.modern.audio.model.AmaliaAudioPlayable
import nl.garnolin.mcdpg.amalia.player.modern.audio.model.AmaliaAudioTrackingParameters
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult

/**
 * A podcast episode as the podcast host answers it.
 */
@Serializable
data class PodcastEpisodeDto(
    val id: String? = null,
    val title: String? = null,
    val podcastTitle: String? = null,
    val imageUrl: String? = null,
    val audioUrl: String? = null,
    val durationMs: Long? = null,
    val shareUrl: String? = null,
    val descriptionHtml: String? = null,
    val isPremium: Boolean = false,
) {
    /** Null without an id or an audio url: then there is nothing to play. */
    fun toPlayable(trackingParameters: AmaliaAudioTrackingParameters): AmaliaAudioPlayable? {
        // Only id and audioUrl are required; a missing duration becomes 0 and a missing title or
        // description becomes empty.
        val id = id ?: return null
        val audioUrl = audioUrl ?: return null
        // The arguments are positional, so their order must follow AmaliaAudioPlayable's
        // constructor; the share text reuses the title.
        return AmaliaAudioPlayable(
            id, PlaybackType.Audio.Podcast, durationMs ?: 0L, audioUrl, imageUrl, title.orEmpty(), podcastTitle,
            isPremium, false, 0L, ShareInfo(shareUrl, title.orEmpty()), descriptionHtml.orEmpty(), trackingParameters,
        )
    }
}

/**
 * The podcast host's episodes: `GET {baseUrl}/clips/{id}`. Never throws: a transport failure is
 * [AmaliaNetworkException.NetworkError], an unreadable answer [AmaliaNetworkException.SerializationError].
 */
internal class PodcastEpisodeApi(private val amaliaHttpClient: AmaliaHttpClient) {

    suspend fun fetchEpisode(id: String): AmaliaResult<PodcastEpisodeDto> = try {
        val client = amaliaHttpClient
        // The id is URL-encoded before it is joined into the path, so a slash in it can't change
        // the route; URLEncoder turns a space into a plus sign.
        val response = client.ktorClient.request(client.baseUrl + "/clips/" + URLEncoder.encode(id, "UTF-8")) {
            method = HttpMethod.Get
        }
        // The status is not checked here; whatever body comes back is decoded as
        // PodcastEpisodeDto.
        AmaliaResult.Success(response.body<PodcastEpisodeDto>())
    } catch (e: IOException) {
        // The specific exception types come first; the last catch returns any other Exception as a
        // Failure instead of throwing it.
        AmaliaResult.Failure(AmaliaNetworkException.NetworkError)
    } catch (e: ContentConvertException) {
        AmaliaResult.Failure(AmaliaNetworkException.SerializationError)
    } catch (e: Exception) {
        AmaliaResult.Failure(e)
    }
}
