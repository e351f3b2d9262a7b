/*
 * Shows a playlist's episodes in a dialog with a close control on top and a scrolling list below,
 * and reports which episode was picked. The caller holds the visibility state. A tap on an item, a
 * tap on the close text, or a dismiss request from the window all call dismiss.
 */
package nl.garnolin.mcdpg.amalia.podcast.ui.podcast.playlist.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog

import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.common.compose.color.AmaliaColors
import nl.garnolin.mcdpg.amalia.common.compose.strings.provideString
import nl.garnolin.mcdpg.amalia.podcast.ui.podcast.playlist.model.PodcastPlaylistItemData

/**
 * Dialog listing all episodes for screen reader users; selecting an episode closes the dialog
 * before the episode is reported.
 */
@Composable
fun PodcastPlaylistEmbedScreenReaderEpisodeListDialog(
    episodes: List<PodcastPlaylistItemData>,
    onEpisodeClick: (PodcastPlaylistItemData) -> Unit,
    dismiss: () -> Unit,
) {
    // Back presses and outside taps go through onDismissRequest to the same dismiss callback. The
    // dialog stays up until the caller stops composing it.
    Dialog(onDismissRequest = { dismiss() }) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(0.9f)
                .background(AmaliaColors.white)
        ) {
            // The close control is plain text made clickable and marked as the dialog's only
            // heading, so screen reader heading navigation reaches it.
            Text(
                text = provideString(StringKey.Common.ContentDescription.Close),
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { dismiss() }
                    .padding(10.dp)
                    .semantics { heading() },
                color = AmaliaColors.black,
                textAlign = TextAlign.End,
            )
            // If the episode list is empty, only the close text is shown.
            LazyColumn {
                // Each episode is drawn by PodcastPlaylistEmbedItem and passed AmaliaColors.black,
                // which contrasts with the white column background.
                items(episodes) { episode ->
                    PodcastPlaylistEmbedItem(
                        episode,
                        {
                            dismiss()
                            onEpisodeClick(episode)
                        },
                        AmaliaColors.black,
                    )
                }
            }
        }
    }
}

/**
 * Renders the dialog with the mock playlist's episode items and no-op callbacks, so selecting or
 * dismissing changes nothing.
 */
@Composable
fun PreviewPodcastPlaylistEmbedScreenReaderEpisodeListDialog() {
    PodcastPlaylistEmbedScreenReaderEpisodeListDialog(
        episodes = PodcastPlaylistEmbedMockData.state.episodeItems,
        onEpisodeClick = {},
        dismiss = {},
    )
}
