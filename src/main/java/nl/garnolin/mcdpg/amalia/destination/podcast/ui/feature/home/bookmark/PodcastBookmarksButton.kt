/*
 * A text button that opens the full bookmark list, plus two helpers that build bookmark preview
 * data. The button reads only the string and the theme's primary colour, and leaves the tap to the
 * caller.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.bookmark

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.common.compose.strings.provideString
import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.model.common.AmaliaPodcastDestinationEpisode
import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.model.home.AmaliaPodcastDestinationHomePageSection
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.CommonMockData
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.theme.LocalPodcastDestinationTheme

/**
 * Opens the user's whole list of bookmarks.
 */
@Composable
fun PodcastBookmarksButton(onClick: () -> Unit, modifier: Modifier = Modifier) {
    TextButton(onClick, modifier) {
        // The label comes from provideString, which reads the string provider the enclosing Theme
        // supplies.
        Text(provideString(StringKey.Podcast.OpenBookmarks), color = LocalPodcastDestinationTheme.current.colors.primary)
    }
}

/**
 * Wraps the given title and episodes in a Bookmarks section for previews.
 */
internal fun previewPodcastHomePageBookmarksSection(title: String, items: List<AmaliaPodcastDestinationEpisode>) =
    AmaliaPodcastDestinationHomePageSection.Bookmarks(title, items)

/**
 * The shared mock episode is copied with the bookmark flag on, so previews show the bookmarked
 * look.
 */
internal fun previewPodcastAudioHomePageItem() = CommonMockData.episode.copy(isBookmarked = true)
