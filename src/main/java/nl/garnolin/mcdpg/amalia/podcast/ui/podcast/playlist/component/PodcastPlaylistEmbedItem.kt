/*
 * Draws one playlist entry as a clickable row, with a 28dp status slot on the left and the title
 * and subtitle on the right, all tinted with the caller's foreground color. A Stopped item shows a
 * play icon over a circular progress ring. Any other play state shows the audio indicator, which
 * is told whether the item is Playing. For accessibility the row is collapsed into one node, whose
 * description and state are built from the same item fields the visuals use.
 */
package nl.garnolin.mcdpg.amalia.podcast.ui.podcast.playlist.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Icon
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.common.compose.player.AmaliaAudioIndicator
import nl.garnolin.mcdpg.amalia.common.compose.strings.provideString
import nl.garnolin.mcdpg.amalia.podcast.ui.R
import nl.garnolin.mcdpg.amalia.podcast.ui.podcast.playlist.model.MockPodcastPlaylistItemData
import nl.garnolin.mcdpg.amalia.podcast.ui.podcast.playlist.model.PodcastPlaylistItemData

@Composable
public fun PodcastPlaylistEmbedItem(
    item: PodcastPlaylistItemData,
    onClick: () -> Unit,
    foregroundColor: Color,
    modifier: Modifier = Modifier,
) {
    // This is true only for Playing, so a state that is neither Stopped nor Playing shows the
    // indicator with false.
    val isPlaying = item.playState == PodcastPlaylistItemData.PlayState.Playing
    val isPremium = item.isPremium
    // Both labels are resolved here, outside the semantics block, which only reads the captured
    // values.
    val premiumContDesc = provideString(StringKey.Common.ContentDescription.Premium)
    val stateDescPlaying = provideString(StringKey.Common.ContentDescription.MediaState.Playing)
    // Clickable comes before padding, so the touch area includes the 16dp inset.
    // clearAndSetSemantics drops the children's own semantics, so the icon, texts and badge are
    // not announced separately.
    Row(
        modifier = modifier
            .clickable(
                onClickLabel = provideString(StringKey.Common.ContentDescription.MediaAction.Play),
                onClick = onClick,
            )
            .padding(16.dp)
            .semantics(mergeDescendants = true) {}
            .clearAndSetSemantics {
                // For title "A" and subtitle "B" this gives "A. B" plus ". " and the premium label
                // when the item is premium. Only the premium entry can be null, so it is the only
                // part listOfNotNull can remove.
                contentDescription = listOfNotNull(
                    item.title,
                    item.subtitle,
                    if (isPremium) premiumContDesc else null,
                ).joinToString(Delimiter)

                // No state description is set when the item is not playing, so only the playing
                // state is announced.
                if (isPlaying) {
                    stateDescription = stateDescPlaying
                }
            },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Box(
            contentAlignment = Alignment.Center,
            modifier = Modifier.size(28.dp),
        ) {
            // In this branch the 20dp icon and the 28dp ring are both centered in the box, so the
            // ring frames the icon.
            if (item.playState == PodcastPlaylistItemData.PlayState.Stopped) {
                Icon(
                    painter = painterResource(R.drawable.mcdpg_current_audio_control_play),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = foregroundColor,
                )
                // The progress lambda reads progressFraction, and the ring is drawn at half the
                // foreground alpha.
                CircularProgressIndicator(
                    progress = { item.progressFraction },
                    modifier = Modifier.size(28.dp),
                    color = foregroundColor.copy(alpha = 0.5f),
                    strokeWidth = 4.dp,
                    trackColor = Color.h(),
                )
            } else {
                AmaliaAudioIndicator(
                    isPlaying,
                    Modifier.size(20.dp),
                    color = foregroundColor,
                )
            }
        }
        Column(
            horizontalAlignment = Alignment.Start,
        ) {
            // The title may wrap to two lines before it overflows.
            Text(
                text = item.title,
                color = foregroundColor,
                fontSize = 18.sp,
                overflow = TextOverflow.b(),
                maxLines = 2,
            )
            Row {
                // The badge image has no description of its own, because the row's merged
                // description already names premium.
                if (isPremium) {
                    Image(
                        painter = painterResource(item.premiumResId),
                        contentDescription = null,
                    )
                }
                // The subtitle is limited to one line, after the badge when one is shown.
                Text(
                    text = item.subtitle,
                    color = foregroundColor,
                    fontSize = 15.sp,
                    overflow = TextOverflow.b(),
                    maxLines = 1,
                )
            }
        }
    }
}

/**
 * The preview shows the default mock item and a copy set to Playing, covering the stopped and
 * playing branches.
 */
@Suppress("ModifierMissing")
@Composable
private fun PreviewPodcastPlaylistEmbedItem() {
    Column(
        modifier = Modifier.background(Color.a()),
        horizontalAlignment = Alignment.Start,
    ) {
        PodcastPlaylistEmbedItem(
            item = MockPodcastPlaylistItemData.default,
            onClick = {},
            foregroundColor = Color.j(),
            modifier = Modifier.fillMaxWidth(),
        )
        PodcastPlaylistEmbedItem(
            item = MockPodcastPlaylistItemData.default.copy(
                playState = PodcastPlaylistItemData.PlayState.Playing,
            ),
            onClick = {},
            foregroundColor = Color.j(),
            modifier = Modifier.fillMaxWidth(),
        )
    }
}

/**
 * Joins the parts of the row's content description.
 */
private const val Delimiter: String = ". "
