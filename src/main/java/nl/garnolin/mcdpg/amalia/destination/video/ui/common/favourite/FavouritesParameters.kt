package nl.garnolin.mcdpg.amalia.destination.video.ui.common.favourite

import nl.garnolin.mcdpg.amalia.media.favourites.model.Favourite

/**
 * Whether the shown show is a favourite, opening a favourite show, and turning the shown one into
 * a favourite or back.
 */
data class FavouritesParameters(
    val isFavourite: () -> Boolean,
    val onOpenFavourite: (Favourite) -> Unit,
    val onToggleFavourite: () -> Unit,
)
