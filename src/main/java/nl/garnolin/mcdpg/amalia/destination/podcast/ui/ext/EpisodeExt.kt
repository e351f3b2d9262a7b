package nl.garnolin.mcdpg.amalia.destination.podcast.ui.ext

import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.model.common.AmaliaPodcastDestinationEpisode

/**
 * The episodes after the one at [index]: the queue that follows it.
 */
fun List<AmaliaPodcastDestinationEpisode>.futureEpisodes(index: Int): List<AmaliaPodcastDestinationEpisode> = drop(index + 1)
