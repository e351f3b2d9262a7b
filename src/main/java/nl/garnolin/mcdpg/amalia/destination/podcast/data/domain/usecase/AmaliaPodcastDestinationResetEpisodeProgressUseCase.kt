package nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.usecase

import nl.garnolin.mcdpg.amalia.destination.podcast.data.network.AmaliaPodcastDestinationApi

/**
 * Forgets how far the user listened to an episode, which takes it out of "continue listening".
 */
class AmaliaPodcastDestinationResetEpisodeProgressUseCase internal constructor(private val api: AmaliaPodcastDestinationApi) {
    suspend operator fun invoke(episodeId: String) = api.resetProgress(episodeId)
}
