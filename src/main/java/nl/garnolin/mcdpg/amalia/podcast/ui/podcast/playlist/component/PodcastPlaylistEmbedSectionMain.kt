/*
 * Builds the main body of the podcast playlist embed: playback controls, a footer, then a
 * scrollable episode list whose rows forward taps to onEpisodeClick. Until state.isPlaylistLoaded
 * is true, the list shows placeholder skeleton rows instead of episodes. For screen readers the
 * whole list is collapsed into one node whose click action sets local state that shows a separate
 * episode-list dialog. The play and seek callbacks pass straight through to the controls.
 */
package nl.garnolin.mcdpg.amalia.podcast.ui.podcast.playlist.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.common.compose.color.AmaliaColors
import nl.garnolin.mcdpg.amalia.common.compose.player.AmaliaPlayButtonState
import nl.garnolin.mcdpg.amalia.common.compose.strings.provideString
import nl.garnolin.mcdpg.amalia.podcast.ui.podcast.playlist.component.model.PodcastPlaylistEmbedState
import nl.garnolin.mcdpg.amalia.podcast.ui.podcast.playlist.model.PodcastPlaylistItemData

@Composable
internal fun PodcastPlaylistEmbedSectionMain(
    state: PodcastPlaylistEmbedState,
    onEpisodeClick: (PodcastPlaylistItemData) -> Unit,
    onPlayClick: (AmaliaPlayButtonState) -> Unit,
    onSeekChange: (Float) -> Unit,
    onSeekStop: () -> Unit
) {
    // Held with remember, not saved state, so it resets if this composable leaves composition.
    // Only the list's accessibility click sets it true, and only the dialog's dismiss sets it
    // false.
    var showScreenReaderEpisodeList by remember { mutableStateOf(false) }

    Box(contentAlignment = Alignment.TopStart) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            PodcastPlaylistEmbedControls(
                state = state,
                onPlayClick = onPlayClick,
                onSeekChange = onSeekChange,
                onSeekStop = onSeekStop,
                modifier = Modifier.fillMaxWidth()
            )
            PodcastPlaylistEmbedFooter(
                state = state,
                modifier = Modifier.fillMaxWidth()
            )

            // Resolved before the semantics block, so that lambda only captures a plain string.
            val episodeListContDesc = provideString(StringKey.Common.ContentDescription.OpenEpisodeList)
            LazyColumn(
                Modifier
                    .fillMaxWidth()
                    .clearAndSetSemantics {
                        // clearAndSetSemantics drops every row's own semantics, so accessibility
                        // services see the list as this single description and click action.
                        contentDescription = episodeListContDesc

                        // Returning true reports the action as handled; the real episode choice
                        // then happens in the dialog.
                        onClick(action = {
                            showScreenReaderEpisodeList = true
                            true
                        })
                    },
            ) {
                if (state.isPlaylistLoaded) {
                    itemsIndexed(state.episodeItems) { index, data ->
                        if (index > 0) {
                            // Drawn only above rows after the first, so dividers sit between rows.
                            // For example, three episodes give two dividers.
                            HorizontalDivider(
                                Modifier.padding(horizontal = 16.dp),
                                color = AmaliaColors.white.copy(alpha = 0.2f)
                            )
                        }
                        PodcastPlaylistEmbedItem(
                            data = data,
                            onClick = { onEpisodeClick(data) },
                            textColor = AmaliaColors.white,
                            modifier = Modifier.fillMaxWidth()
                        )
                    }
                } else {
                    // A fixed four skeleton rows are shown while loading, whatever the eventual
                    // episode count.
                    items(4) {
                        PodcastPlaylistEmbedItemSkeleton(
                            Modifier.fillMaxWidth()
                        )
                    }
                }
            }
        }

        // The dialog reads state.episodeItems directly and reuses onEpisodeClick. It can therefore
        // open before loading finishes and show whatever list the state holds.
        if (showScreenReaderEpisodeList) {
            PodcastPlaylistEmbedScreenReaderEpisodeListDialog(
                episodes = state.episodeItems,
                onEpisodeClick = onEpisodeClick,
                onDismiss = { showScreenReaderEpisodeList = false }
            )
        }
    }
}

/**
 * Renders the section in light and dark themes with mock state and no-op callbacks.
 */
@Composable
@PreviewLightDark
fun PreviewPodcastPlaylistEmbedSectionMain() {
    PodcastPlaylistEmbedSectionMain(
        state = PodcastPlaylistEmbedMockData.state,
        onEpisodeClick = { },
        onPlayClick = { },
        onSeekChange = { },
        onSeekStop = { }
    )
}
