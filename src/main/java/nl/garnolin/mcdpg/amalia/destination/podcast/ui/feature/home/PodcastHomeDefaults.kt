/*
 * Fixed dp sizes for the podcast home layout; album and highlight cards share the same 144 dp
 * width.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home

import androidx.compose.ui.unit.dp

internal object PodcastHomeDefaults {
    val itemSpacing = 10.dp
    val horizontalPadding = 10.dp
    val sectionSpacing = 28.dp
    val albumWidth = 144.dp
    val episodeWidth = 298.dp
    val highlightWidth = 144.dp
}
