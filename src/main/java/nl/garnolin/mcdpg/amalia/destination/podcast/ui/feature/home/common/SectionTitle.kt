/*
 * Draws a one-line section header row with a title on the left and optional trailing content on
 * the right, styled from the podcast destination theme read through a composition local. While
 * showAsSkeleton is true, the title gets the skeleton modifier and the trailing slot is not
 * composed at all. The preview functions render the header in a given theme type, one without and
 * one with trailing text.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.common.skeleton
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.preview.PodcastDestinationPreviewRoot
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.theme.LocalPodcastDestinationTheme
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.theme.MCDPGPodcastDestinationThemeType

/**
 * The opt-in is needed for invisibleToUser, which Compose UI marks experimental.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
internal fun SectionTitle(
    title: String,
    showAsSkeleton: Boolean,
    modifier: Modifier = Modifier,
    trailing: @Composable () -> Unit = {}
) {
    val typography = LocalPodcastDestinationTheme.current.typography
    val colors = LocalPodcastDestinationTheme.current.colors

    // The 50 dp minimum keeps the row from shrinking below that height when the trailing slot is
    // empty.
    Row(
        modifier
            .heightIn(min = 50.dp)
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // Weight 1 gives the title the width left after the trailing content, so a long title is
        // cut with an ellipsis on its single line and does not push the trailing content out. The
        // semantics block hides the title from accessibility services.
        Text(
            modifier = Modifier
                .weight(1F)
                .skeleton(showAsSkeleton = showAsSkeleton)
                .semantics(mergeDescendants = false) { invisibleToUser() },
            text = title,
            style = typography.sectionTitle,
            color = colors.titleText,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            minLines = 1
        )
        // The trailing content is hidden while the skeleton is shown
        if (!showAsSkeleton) {
            trailing()
        }
    }
}

@Composable
fun PreviewSectionTitle(themeType: MCDPGPodcastDestinationThemeType) {
    PodcastDestinationPreviewRoot(themeType = themeType) {
        SectionTitle(
            title = "Title",
            showAsSkeleton = false
        )
    }
}

@Composable
fun PreviewSectionTitleWithBelow(themeType: MCDPGPodcastDestinationThemeType) {
    PodcastDestinationPreviewRoot(themeType = themeType) {
        SectionTitle(
            title = "Title",
            showAsSkeleton = false
        ) {
            Text(text = "Below")
        }
    }
}
