/*
 * Lists, as a sealed interface, every event the podcast home screen can send, so a `when` over it
 * that is used as an expression must cover every variant. Events without data are singleton data
 * objects. The others are data classes, so their equality and hash codes depend on every field.
 * Most click and play events carry an index and a sectionIndex beside the item they refer to.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home

import nl.garnolin.mcdpg.amalia.audio.article.data.domain.model.MCDPGArticleAudioMetadata
import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.model.common.AmaliaPodcastDestinationEpisode
import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.model.home.AmaliaPodcastDestinationAlbum
import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.model.home.AmaliaPodcastDestinationHighlight
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.overlay.PodcastInfo

public sealed interface PodcastHomeAction {
    /**
     * startIndex is not checked against items here, so an empty list or an out-of-range index
     * reaches the handler unchanged.
     */
    public data class ArticleAudioPlay(
        val items: List<MCDPGArticleAudioMetadata>,
        val startIndex: Int,
        val sectionIndex: Int,
    ) : PodcastHomeAction

    public data class HighlightClick(
        val highlight: AmaliaPodcastDestinationHighlight,
        val index: Int,
        val sectionIndex: Int,
    ) : PodcastHomeAction

    public data class EpisodeClick(
        val index: Int,
        val sectionIndex: Int,
        val episode: AmaliaPodcastDestinationEpisode,
    ) : PodcastHomeAction

    public data class AlbumClick(
        val album: AmaliaPodcastDestinationAlbum,
        val index: Int,
        val sectionIndex: Int,
    ) : PodcastHomeAction

    /**
     * A data object gives one shared instance with a readable toString, so events are compared by
     * type alone.
     */
    public data object Refresh : PodcastHomeAction

    /**
     * Nothing here requires the episode to appear in queuedEpisodes.
     */
    public data class EpisodePlay(
        val episode: AmaliaPodcastDestinationEpisode,
        val queuedEpisodes: List<AmaliaPodcastDestinationEpisode>,
        val index: Int,
        val sectionIndex: Int,
    ) : PodcastHomeAction

    public data object BackPressed : PodcastHomeAction

    public data class OpenSeries(val seriesId: String) : PodcastHomeAction

    public data class ShareEpisode(val episode: AmaliaPodcastDestinationEpisode) : PodcastHomeAction

    public data class OpenSeriesDescription(val podcastInfo: PodcastInfo) : PodcastHomeAction

    public data class ToggleEpisodeBookmark(
        val episode: AmaliaPodcastDestinationEpisode,
    ) : PodcastHomeAction

    public data class ResetEpisodeProgress(
        val episode: AmaliaPodcastDestinationEpisode,
    ) : PodcastHomeAction

    public data object OpenBookmarks : PodcastHomeAction
}
