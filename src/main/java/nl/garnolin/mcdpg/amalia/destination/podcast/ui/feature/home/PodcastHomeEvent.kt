/*
 * Closed set of events the podcast home screen emits; because it is sealed, a when over it can
 * cover every case without an else branch.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home

import nl.garnolin.mcdpg.amalia.audio.article.data.domain.model.MCDPGArticleAudioMetadata
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.share.ShareRequest

internal sealed interface PodcastHomeEvent {
    data object NavigateBack : PodcastHomeEvent

    data class ShareEpisode(
        val request: ShareRequest,
    ) : PodcastHomeEvent

    data object OpenBookmarks : PodcastHomeEvent

    data class OpenSeries(
        val seriesId: String,
    ) : PodcastHomeEvent

    data class OpenEpisode(
        val episodeId: String,
    ) : PodcastHomeEvent

    /**
     * Carries the chosen episode id together with a list of further ids, rather than just the one
     * episode.
     */
    data class PlayPodcastEpisode(
        val episodeId: String,
        val queuedIds: List<String>,
    ) : PodcastHomeEvent

    data class PlayArticleAudio(
        val items: List<MCDPGArticleAudioMetadata>,
        val startIndex: Int,
    ) : PodcastHomeEvent
}
