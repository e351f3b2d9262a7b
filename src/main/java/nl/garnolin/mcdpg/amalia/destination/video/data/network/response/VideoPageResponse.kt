package nl.garnolin.mcdpg.amalia.destination.video.data.network.response

import kotlinx.serialization.Serializable
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoNavLink

/**
 * A page of the wall with its first tiles; [next] is the path of its further tiles, null when
 * there are none.
 */
@Serializable
data class VideoPageResponse(
    val id: String,
    val title: String,
    val description: String? = null,
    val shareUrl: String? = null,
    val items: List<VideoTileResponse> = emptyList(),
    val next: String? = null,
)

/**
 * A tile: a show, playlist, segment, keyword, video or podcast, by its [type] ("show", "video" …).
 */
@Serializable
data class VideoTileResponse(
    val id: String,
    val type: String,
    val title: String,
    val subtitle: String? = null,
) {
    /** Where the tile leads; null for a type that the app doesn't know. */
    val link: AmaliaVideoNavLink?
        get() = AmaliaVideoNavLink.Type.entries.firstOrNull { it.name.equals(type, ignoreCase = true) }
            ?.let { AmaliaVideoNavLink(it, id) }
}
