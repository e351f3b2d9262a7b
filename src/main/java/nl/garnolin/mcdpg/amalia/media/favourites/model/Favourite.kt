package nl.garnolin.mcdpg.amalia.media.favourites.model

/**
 * A series the user follows; [mediaId] is its number in the media library.
 */
data class Favourite(val id: String, val title: String, val imageUrl: String?, val mediaId: Int)
