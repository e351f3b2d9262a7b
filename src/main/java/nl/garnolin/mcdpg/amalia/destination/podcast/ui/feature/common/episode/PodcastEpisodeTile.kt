/*
 * Draws an episode's card and the controls beneath it. `getHomeActions` turns a home-page episode
 * into icon actions, and each one forwards a `PodcastHomeAction` to the caller's handler. The
 * detail page builds its own list and passes it to `PodcastEpisodeTile`. That tile shows image and
 * title and hands play and actions to `PodcastEpisodeControls`. `PodcastEpisodeProgressBar`
 * measures the remaining minutes against the duration in milliseconds.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.episode

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.common.compose.preview.previewPlaceholder
import nl.garnolin.mcdpg.amalia.common.compose.strings.provideString
import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.model.common.AmaliaPodcastDestinationEpisode
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.PodcastHomeAction
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.theme.LocalPodcastDestinationTheme

/**
 * An action on an episode, shown as an icon button.
 */
data class PodcastEpisodeAction(val icon: ImageVector, val label: StringKey, val onClick: () -> Unit)

/**
 * The actions of an episode's tile on the home page: the bookmark toggle when bookmarking is on,
 * then (unless [isBookmarkingOnly]) sharing when the episode has a link, and on a continue-listening
 * tile the removal of the progress.
 */
fun AmaliaPodcastDestinationEpisode.getHomeActions(
    isBookmarkingEnabled: Boolean,
    isBookmarkingOnly: Boolean = false,
    isContinueListeningTile: Boolean = false,
    onAction: (PodcastHomeAction) -> Unit,
): List<PodcastEpisodeAction> = listOfNotNull(
    if (isBookmarked) {
        /**
         * A bookmarked episode shows a Check icon. Both branches send the same toggle action, so
         * the handler decides whether to add or remove. `listOfNotNull` drops disabled entries,
         * keeping the order bookmark, share, reset with no gaps.
         */
        PodcastEpisodeAction(Icons.Default.Check, StringKey.Podcast.RemoveBookmark) { onAction(PodcastHomeAction.ToggleEpisodeBookmark(this)) }
    } else {
        // An episode that is not bookmarked offers Add instead, with the same toggle.
        PodcastEpisodeAction(Icons.Default.Add, StringKey.Podcast.AddBookmark) { onAction(PodcastHomeAction.ToggleEpisodeBookmark(this)) }
    }.takeIf { isBookmarkingEnabled },
    PodcastEpisodeAction(Icons.Default.Share, StringKey.Common.ContentDescription.Share) { onAction(PodcastHomeAction.ShareEpisode(this)) }
        .takeIf { !isBookmarkingOnly && shareUrl != null },
    PodcastEpisodeAction(Icons.Default.Clear, StringKey.Podcast.RemoveFromContinueListening) { onAction(PodcastHomeAction.ResetEpisodeProgress(this)) }
        .takeIf { isContinueListeningTile },
)

/**
 * Draws one 36dp icon button per action, in list order; an empty list draws an empty row.
 */
@Composable
fun PodcastEpisodeActionBar(actions: List<PodcastEpisodeAction>, modifier: Modifier = Modifier) {
    // Every action icon shares the theme's body-text tint.
    val color = LocalPodcastDestinationTheme.current.colors.bodyText
    // The caller's modifier goes on the row; each button's own size is fixed.
    Row(modifier) {
        // The buttons call each action's `onClick` directly, so the action bar holds no state of
        // its own.
        actions.forEach { action ->
            IconButton(onClick = action.onClick, modifier = Modifier.size(36.dp)) {
                // The label's string serves as the button's content description for accessibility.
                Icon(action.icon, provideString(action.label), tint = color)
            }
        }
    }
}

/**
 * How much of the episode was listened to.
 */
@Composable
fun PodcastEpisodeProgressBar(episode: AmaliaPodcastDestinationEpisode, modifier: Modifier = Modifier) {
    // The colours are read before the early return below, since composable reads must run in a
    // stable order.
    val colors = LocalPodcastDestinationTheme.current.colors
    // Draws nothing when the duration is null or not positive, which also keeps the division below
    // from dividing by zero.
    val duration = episode.duration?.takeIf { it > 0 } ?: return
    // Progress is 1 − remaining/duration, with minutes turned into milliseconds. For example, 12
    // min of 1_800_000 ms gives 0.6. `coerceIn` clamps a negative result (remaining longer than
    // the duration) to 0.
    LinearProgressIndicator(
        progress = { (1f - episode.remainingMin * 60_000f / duration).coerceIn(0f, 1f) },
        modifier = modifier,
        color = colors.primary,
        trackColor = colors.background,
    )
}

/**
 * An episode's card: image, title, and its controls; a click elsewhere opens it.
 */
@Composable
fun PodcastEpisodeTile(
    episode: AmaliaPodcastDestinationEpisode,
    onEpisodeClick: () -> Unit,
    onPlayClick: () -> Unit,
    actions: List<PodcastEpisodeAction>,
    modifier: Modifier = Modifier,
) {
    // A single theme read supplies the colours and text styles for the whole card.
    val theme = LocalPodcastDestinationTheme.current
    // The whole column is clickable, so a tap that no inner button consumes opens the episode.
    Column(modifier.background(theme.colors.surface).clickable(onClick = onEpisodeClick)) {
        // Image and title sit side by side, centred vertically within 10dp padding.
        Row(Modifier.padding(10.dp), verticalAlignment = Alignment.CenterVertically) {
            // The image is decorative (no content description), since the title carries the text.
            // The placeholder shows while loading and also on failure.
            AsyncImage(
                model = episode.imageUrl,
                contentDescription = null,
                modifier = Modifier.size(64.dp),
                placeholder = previewPlaceholder(), error = previewPlaceholder(),
                contentScale = ContentScale.Crop,
            )
            // A fixed 10dp gap separates the image from the title.
            Spacer(Modifier.width(10.dp))
            // Long titles are capped at two lines and end with an ellipsis.
            Text(episode.title, style = theme.typography.tileTitle, color = theme.colors.titleText, maxLines = 2, overflow = TextOverflow.Ellipsis)
        }
        // A small gap separates the header row from the controls.
        Spacer(Modifier.height(4.dp))
        // The controls span the card's width with 6dp side padding and receive the play callback
        // and the action list.
        PodcastEpisodeControls(episode, onPlayClick, actions, Modifier.fillMaxWidth().padding(horizontal = 6.dp))
    }
}
