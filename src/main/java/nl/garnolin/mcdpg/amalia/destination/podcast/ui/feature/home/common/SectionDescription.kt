/*
 * Draws a section's description in the small body style and body colour, drawn as a skeleton when
 * showAsSkeleton is set.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.common

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.common.skeleton
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.theme.LocalPodcastDestinationTheme

@Composable
internal fun SectionDescription(description: String, showAsSkeleton: Boolean, modifier: Modifier = Modifier) {
    val theme = LocalPodcastDestinationTheme.current
    // The text is always passed in; only the skeleton modifier changes with the flag, so the
    // layout keeps the text's size.
    Text(description, modifier.skeleton(showAsSkeleton), style = theme.typography.smallBody, color = theme.colors.bodyText)
}
