/*
 * Models the podcast home page. Each kind of section is a variant of a sealed interface with an
 * optional title and a list of its own item type, so a screen can pick a layout per variant with
 * an exhaustive when. Albums and highlights have the same fields but stay separate types, and only
 * AudioBundle adds a description.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.model.home

import nl.garnolin.mcdpg.amalia.audio.article.data.domain.model.MCDPGArticleAudioMetadata
import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.model.common.AmaliaPodcastDestinationEpisode

/**
 * A series as an album tile.
 */
data class AmaliaPodcastDestinationAlbum(val id: String, val title: String, val subtitle: String?, val imageUrl: String)

/**
 * A series that the editors highlight.
 */
data class AmaliaPodcastDestinationHighlight(val id: String, val title: String, val subtitle: String?, val imageUrl: String)

/**
 * An article to listen to; [duration] in milliseconds.
 */
data class AmaliaPodcastDestinationArticleAudio(val metadata: MCDPGArticleAudioMetadata, val duration: Long?)

/**
 * A section of the podcast home page.
 */
sealed interface AmaliaPodcastDestinationHomePageSection {
    /**
     * May be null, since each section takes the title of its component, which may lack one.
     */
    val title: String?

    data class AlbumList(override val title: String?, val items: List<AmaliaPodcastDestinationAlbum>) : AmaliaPodcastDestinationHomePageSection

    data class AlbumGrid(override val title: String?, val items: List<AmaliaPodcastDestinationAlbum>) : AmaliaPodcastDestinationHomePageSection

    data class HighlightList(override val title: String?, val items: List<AmaliaPodcastDestinationHighlight>) : AmaliaPodcastDestinationHomePageSection

    data class EpisodeList(override val title: String?, val items: List<AmaliaPodcastDestinationEpisode>) : AmaliaPodcastDestinationHomePageSection

    /**
     * Filled from ContinueListeningComponent tiles.
     */
    data class ContinueListening(override val title: String?, val items: List<AmaliaPodcastDestinationEpisode>) : AmaliaPodcastDestinationHomePageSection

    data class Bookmarks(override val title: String?, val items: List<AmaliaPodcastDestinationEpisode>) : AmaliaPodcastDestinationHomePageSection

    /**
     * Its items pair article audio metadata with the tile's duration instead of being episode
     * models.
     */
    data class AudioBundle(
        override val title: String?,
        val description: String?,
        val items: List<AmaliaPodcastDestinationArticleAudio>,
    ) : AmaliaPodcastDestinationHomePageSection
}
