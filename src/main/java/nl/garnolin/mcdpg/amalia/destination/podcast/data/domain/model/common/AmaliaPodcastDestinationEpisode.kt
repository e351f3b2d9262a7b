package nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.model.common

/**
 * An episode as the destination shows it; [duration] in milliseconds, [remainingMin] what is left
 * to listen to when [hasProgress].
 */
data class AmaliaPodcastDestinationEpisode(
    val id: String,
    val title: String,
    val imageUrl: String,
    val shareUrl: String?,
    val isBookmarked: Boolean,
    val hasProgress: Boolean,
    val remainingMin: Int,
    val duration: Long?,
    val description: String? = null,
    val seriesId: String? = null,
)
