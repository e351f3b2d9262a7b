/*
 * Renders the playlist embed card: a rounded, blurred image background holding a header and one
 * section chosen by state.section. Every callback is handed unchanged to the header or the main
 * section, so the caller owns all playback and toggle state.
 */
package nl.garnolin.mcdpg.amalia.podcast.ui.podcast.playlist.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.common.compose.color.AmaliaColors
import nl.garnolin.mcdpg.amalia.common.compose.image.BlurredImage
import nl.garnolin.mcdpg.amalia.common.compose.player.AmaliaPlayButtonState
import nl.garnolin.mcdpg.amalia.podcast.ui.podcast.playlist.component.model.PodcastPlaylistEmbedSection
import nl.garnolin.mcdpg.amalia.podcast.ui.podcast.playlist.component.model.PodcastPlaylistEmbedState
import nl.garnolin.mcdpg.amalia.podcast.ui.podcast.playlist.model.PodcastPlaylistItemData

@Composable
fun PodcastPlaylistEmbedContent(
    state: PodcastPlaylistEmbedState,
    onEpisodeClick: (PodcastPlaylistItemData) -> Unit,
    onPlayClick: (AmaliaPlayButtonState) -> Unit,
    onSeekChange: (Float) -> Unit,
    onSeekStop: () -> Unit,
    onToggleAbout: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // When imageUrl is null, an empty url is passed and the overlay is transparent. Otherwise a
    // 25% black overlay darkens the image so the white text stays readable. Clip comes before
    // background so the background colour also gets the 8dp rounded corners.
    BlurredImage(
        url = state.imageUrl ?: "",
        modifier =
            modifier
                .clip(RoundedCornerShape(8.dp))
                .background(PodcastPlaylistEmbedDefaults.backgroundColor)
                .fillMaxSize(),
        overlayColor = if (state.imageUrl == null) Color.Transparent else Color.Black.copy(alpha = 0.25f),
    ) {
        // Padding is only on the top and sides, so the content can run to the bottom edge of the
        // card.
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp)
                    .padding(horizontal = 16.dp),
        ) {
            // The header is always shown, whatever the section, and onToggleAbout is the header's
            // only way to ask for a section change.
            PodcastPlaylistEmbedHeader(state = state, onToggleAbout = onToggleAbout)

            // Any section other than Main or Description shows only the header.
            when (state.section) {
                PodcastPlaylistEmbedSection.Main ->
                    PodcastPlaylistEmbedSectionMain(
                        state = state,
                        onEpisodeClick = onEpisodeClick,
                        onPlayClick = onPlayClick,
                        onSeekChange = onSeekChange,
                        onSeekStop = onSeekStop,
                    )
                // The description scrolls on its own inside the card, so long text does not push
                // the card past its bounds.
                PodcastPlaylistEmbedSection.Description ->
                    Text(
                        text = state.description,
                        modifier =
                            Modifier
                                .padding(top = 16.dp)
                                .verticalScroll(rememberScrollState()),
                        color = AmaliaColors.white,
                    )
                else -> Unit
            }
        }
    }
}

@Composable
fun PreviewPodcastPlaylistEmbedContent() {
    // Uses mock state with no-op callbacks, so clicks and seeks do nothing in the preview.
    PodcastPlaylistEmbedContent(
        state = PodcastPlaylistEmbedMockData.state,
        onEpisodeClick = {},
        onPlayClick = {},
        onSeekChange = {},
        onSeekStop = {},
        onToggleAbout = {},
    )
}
