package nl.garnolin.mcdpg.amalia.media.favourites.model

/**
 * Something the user follows, such as a show; [mediaId] is its id as a number.
 */
data class Favourite(val id: String, val title: String, val imageUrl: String?, val mediaId: Int)
