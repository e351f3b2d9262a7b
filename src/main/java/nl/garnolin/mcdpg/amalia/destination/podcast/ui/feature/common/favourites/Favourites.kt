/*
 * Favourites are held as series ids in a Compose snapshot list, so composables that read
 * `isFavourite` recompose after a toggle. The ids last only as long as the instance.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.favourites

import androidx.compose.runtime.mutableStateListOf
import nl.garnolin.mcdpg.amalia.media.favourites.model.Favourite

/**
 * What a page does with the user's favourite series.
 */
data class FavouritesParameters(
    val isFavourite: (Favourite) -> Boolean,
    val onOpenFavouriteSeries: (Favourite) -> Unit,
    val onToggleFavourite: (Favourite) -> Unit,
)

/**
 * A page view model can implement this by delegating to `DefaultFavouritesViewModel`, as the
 * detail page does.
 */
interface PodcastFavouritesViewModel {
    fun isFavourite(favourite: Favourite): Boolean

    fun onToggleFavourite(favourite: Favourite)
}

/**
 * The favourites of this session, by series id.
 */
class DefaultFavouritesViewModel : PodcastFavouritesViewModel {
    /**
     * Snapshot-state list: changes are observed by composition.
     */
    private val ids = mutableStateListOf<String>()

    override fun isFavourite(favourite: Favourite) = favourite.id in ids

    override fun onToggleFavourite(favourite: Favourite) {
        // `remove` returns false when the id is absent, and only then is the id added. A toggle
        // therefore flips membership and never creates a duplicate.
        if (!ids.remove(favourite.id)) ids.add(favourite.id)
    }
}
