/*
 * Holds the shared fill colour for playlist skeleton placeholder items.
 */
package nl.garnolin.mcdpg.amalia.podcast.ui.podcast.playlist.component

import androidx.compose.ui.graphics.Color

object PodcastPlaylistEmbedSkeletonItemDefaults {

    val color: Color = Color(0xFF3A3B3D)

}
