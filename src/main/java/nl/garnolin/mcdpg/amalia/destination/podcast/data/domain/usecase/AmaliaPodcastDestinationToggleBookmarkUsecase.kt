package nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.usecase

import nl.garnolin.mcdpg.amalia.destination.podcast.data.network.AmaliaPodcastDestinationApi

/**
 * Adds an episode to the user's list ("listen later") or removes it.
 */
class AmaliaPodcastDestinationToggleBookmarkUsecase internal constructor(private val api: AmaliaPodcastDestinationApi) {
    suspend fun addBookmark(episodeId: String) = api.setBookmark(episodeId, true)

    suspend fun removeBookmark(episodeId: String) = api.setBookmark(episodeId, false)
}
