/*
 * Holds pieces shared across the podcast pages: a millisecond-to-minutes formatter, a themed round
 * play button, and the mock data used by previews.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common

import androidx.compose.foundation.background
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.common.compose.strings.provideString
import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.model.common.AmaliaPodcastDestinationEpisode
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.episode.PodcastEpisodeAction
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.theme.LocalPodcastDestinationTheme

/**
 * Ceiling division by a minute. 60_000 ms gives (60_000 + 59_999) / 60_000 = 1, 61_000 ms gives 2,
 * and 0 ms gives 0.
 */
object PodcastDestinationDurationFormatter {
    /**
     * Whole minutes of a duration in milliseconds, rounded up; none without a duration.
     */
    fun format(durationMs: Long?): Int = durationMs?.let { ((it + 59_999) / 60_000).toInt() } ?: 0
}

/**
 * A round play button in the brand colour.
 */
@Composable
fun PodcastDestinationPlayButton(onClick: () -> Unit, modifier: Modifier = Modifier) {
    // The colours come from the nearest provided podcast theme, so the button follows whatever
    // theme wraps it.
    val colors = LocalPodcastDestinationTheme.current.colors
    IconButton(onClick = onClick, modifier = modifier) {
        // `clip` comes before `background`, so the fill is cut to a circle. The icon is tinted in
        // the surface colour so it stands out against the primary fill.
        Icon(
            Icons.Default.PlayArrow,
            provideString(StringKey.Common.ContentDescription.MediaAction.Play),
            Modifier.clip(CircleShape).background(colors.primary),
            tint = colors.surface,
        )
    }
}

/**
 * Preview data.
 */
object CommonMockData {
    /**
     * 12 minutes remaining of 1_800_000 ms (30 minutes) makes `PodcastEpisodeProgressBar` show 1 −
     * 720_000 / 1_800_000 = 0.6.
     */
    val episode = AmaliaPodcastDestinationEpisode(
        id = "1",
        title = "Aflevering 1",
        imageUrl = "",
        shareUrl = "https://www.pritefen.example/podcasts/voorbeeld/1",
        isBookmarked = false,
        hasProgress = true,
        remainingMin = 12,
        duration = 1_800_000,
    )

    /**
     * A single bookmark action whose click does nothing, enough to fill the action bar in
     * previews.
     */
    val episodeActions = listOf(PodcastEpisodeAction(Icons.Default.Add, StringKey.Podcast.AddBookmark) {})
}
