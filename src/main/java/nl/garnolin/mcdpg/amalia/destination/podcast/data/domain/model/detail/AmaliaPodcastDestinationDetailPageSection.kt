package nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.model.detail

import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.model.common.AmaliaPodcastDestinationEpisode

/**
 * A section of a series' page: its hero, then its episodes.
 */
sealed interface AmaliaPodcastDestinationDetailPageSection {
    /**
     * The series; its call to action plays [contentId].
     */
    data class Hero(
        val contentId: String?,
        val seriesId: String,
        val title: String,
        val description: String?,
        val imageUrl: String?,
        val lowResImageUrl: String?,
        val ctaLabel: String?,
    ) : AmaliaPodcastDestinationDetailPageSection

    data class Episode(val episode: AmaliaPodcastDestinationEpisode) : AmaliaPodcastDestinationDetailPageSection

    /**
     * What sharing the page shares.
     */
    data class ShareInfo(val shareUrl: String, val title: String, val imageUrl: String?)
}
