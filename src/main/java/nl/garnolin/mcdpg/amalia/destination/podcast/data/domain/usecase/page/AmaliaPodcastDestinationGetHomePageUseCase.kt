/*
 * Turns the back end's home page into a flow of home sections that is fetched again whenever the
 * API reports a bookmark or progress change.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.usecase.page

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.model.home.AmaliaPodcastDestinationHomePageSection
import nl.garnolin.mcdpg.amalia.destination.podcast.data.network.AmaliaPodcastDestinationApi
import nl.garnolin.mcdpg.amalia.destination.podcast.data.network.toHomeSection
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult

/**
 * The home page's sections: loaded at once, and again after each change of the bookmarks or the
 * listening progress.
 */
class AmaliaPodcastDestinationGetHomePageUseCase internal constructor(private val api: AmaliaPodcastDestinationApi) {
    /**
     * onStart emits one Unit, so the first fetch runs before any change. Each emission then calls
     * getHome, and components that the mapping turns into null are dropped. A Failure is emitted
     * as a value of the flow.
     */
    operator fun invoke(bookmarkingFeatureEnabled: Boolean): Flow<AmaliaResult<List<AmaliaPodcastDestinationHomePageSection>>> =
        api.changes.onStart { emit(Unit) }.map {
            when (val page = api.getHome()) {
                is AmaliaResult.Success -> AmaliaResult.Success(page.value.components.mapNotNull { it.toHomeSection(bookmarkingFeatureEnabled) })
                is AmaliaResult.Failure -> page
            }
        }
}
