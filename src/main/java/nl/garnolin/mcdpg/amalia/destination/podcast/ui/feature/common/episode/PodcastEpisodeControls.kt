/*
 * Lays out one row of controls for a podcast episode. From left to right it shows an action bar,
 * then a flexible gap, then a time label, and last a play button. A progress bar sits before the
 * play button only when the episode has progress, and the label changes in the same case. Colors
 * and typography come from the podcast theme composition local. The preview composable renders the
 * row with mock data at a caller-chosen width.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.episode

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.common.compose.strings.provideString
import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.model.common.AmaliaPodcastDestinationEpisode
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.CommonMockData
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.PodcastDestinationDurationFormatter
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.PodcastDestinationPlayButton
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.preview.PodcastDestinationPreviewRoot
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.theme.LocalPodcastDestinationTheme

@Composable
internal fun PodcastEpisodeControls(
    episode: AmaliaPodcastDestinationEpisode,
    onPlayClick: () -> Unit,
    actions: List<PodcastEpisodeAction>,
    modifier: Modifier = Modifier,
) {
    val theme = LocalPodcastDestinationTheme.current

    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // clearAndSetSemantics with an empty block removes the action bar's semantics, and those
        // of its children, from the accessibility tree.
        PodcastEpisodeActionBar(
            actions = actions,
            modifier = Modifier.clearAndSetSemantics {},
        )
        // The weighted spacer takes all leftover width, so the label and the nested row end up
        // pinned to the end of the row.
        Spacer(modifier = Modifier.weight(1f))
        Text(
            text = if (episode.hasProgress) {
                provideString(StringKey.Media.Playback.RemainingMinutes(episode.remainingMin.toString()))
            } else {
                provideString(
                    StringKey.Media.Playback.DurationMinutes(
                        PodcastDestinationDurationFormatter.format(episode.duration).toString(),
                    ),
                )
            },
            style = theme.typography.smallBody,
            color = theme.colors.bodyText,
        )
        Spacer(modifier = Modifier.width(10.dp))
        // The nested row keeps the progress bar and the play button next to each other.
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (episode.hasProgress) {
                // The bar asks for 46dp. Because weight uses fill = false, it can shrink below
                // that when the row's leftover width is smaller, but it does not grow past it.
                PodcastEpisodeProgressBar(
                    episode = episode,
                    modifier = Modifier
                        .width(46.dp)
                        .weight(1f, fill = false),
                )
            }
            PodcastDestinationPlayButton(
                onClick = onPlayClick,
                modifier = Modifier.clearAndSetSemantics {},
            )
        }
    }
}

@Composable
fun PreviewPodcastEpisodeControls(
    widthDp: Int,
) {
    PodcastDestinationPreviewRoot {
        // widthDp sets a fixed width, so the layout can be checked at different sizes.
        PodcastEpisodeControls(
            episode = CommonMockData.episode,
            onPlayClick = {},
            actions = CommonMockData.episodeActions,
            modifier = Modifier.width(widthDp.dp),
        )
    }
}
