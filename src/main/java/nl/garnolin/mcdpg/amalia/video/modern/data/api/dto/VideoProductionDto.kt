/*
 * Maps a production from the video API into the player's models. toPlayable builds the playable
 * for an embed intent. Its auth level comes from premium, the aspect ratio is always landscape,
 * and the url becomes its content. toRecommendations turns the nested list into plain productions
 * under this production's id. Fields missing from the JSON take their defaults, so a bare id gives
 * a free, non-live production with zero duration and an empty url.
 */
package nl.garnolin.mcdpg.amalia.video.modern.data.api.dto

import kotlinx.serialization.Serializable
import nl.garnolin.mcdpg.amalia.video.modern.data.intent.AmaliaVideoIntent
import nl.garnolin.mcdpg.amalia.video.modern.data.model.AmaliaVideoRecommendations
import nl.garnolin.mcdpg.amalia.video.player.model.AmaliaAspectRatio
import nl.garnolin.mcdpg.amalia.video.player.model.AmaliaVideoAuthLevel
import nl.garnolin.mcdpg.amalia.video.player.model.AmaliaVideoPlayable
import nl.garnolin.mcdpg.amalia.video.player.model.AmaliaVideoPlayableContent
import nl.garnolin.mcdpg.amalia.video.player.model.AmaliaVideoProduction

/**
 * A production of the video API: its stream [url], [duration] in milliseconds, whether only
 * subscribers may watch it ([premium]), and the productions it recommends.
 */
@Serializable
data class VideoProductionDto(
    val id: String,
    val title: String? = null,
    val duration: Long = 0,
    val premium: Boolean = false,
    val live: Boolean = false,
    val url: String = "",
    val origin: String? = null,
    val shareUrl: String? = null,
    val recommendations: List<VideoProductionDto> = emptyList(),
) {
    /**
     * The playable of this production, played as [intent] asks.
     */
    fun toPlayable(intent: AmaliaVideoIntent.EmbedIntent) = AmaliaVideoPlayable(
        mediaId = id,
        title = title,
        isLive = live,
        isPremium = premium,
        duration = duration,
        aspectRatio = AmaliaAspectRatio.LANDSCAPE,
        authLevel = if (premium) AmaliaVideoAuthLevel.subscribed else AmaliaVideoAuthLevel.free,
        playableContent = AmaliaVideoPlayableContent(url),
        playbackOptions = intent.playback,
        trackingParameters = intent.trackingParameters,
        production = toProduction(),
    )

    /**
     * Only the direct recommendations are mapped; their own nested recommendations are dropped by
     * toProduction. An empty list gives recommendations with no items.
     */
    fun toRecommendations() = AmaliaVideoRecommendations(id, recommendations.map { it.toProduction() })

    /**
     * Keeps only id, origin and title, so the recommended items and the playable's production have
     * the same shape.
     */
    private fun toProduction() = AmaliaVideoProduction(id, origin, title)
}
