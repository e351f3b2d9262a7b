/*
 * Draws the miniplayer card: a clipped, themed box with the background image underneath and a
 * column of controls on top, plus a thin progress bar when progress is finite. Screen readers see
 * the whole card as a single node. Its semantics are replaced with a title description, a state
 * text (playback state plus speed) and three custom actions from getAccessibilityActions. Those
 * actions call the same callbacks that the visible controls receive. Colours, dimensions and the
 * image switch come from LocalMiniplayerTheme, and every spoken text comes from provideString.
 */
package nl.garnolin.mcdpg.amalia.miniplayer.ui.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.customActions
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.common.compose.strings.provideString
import nl.garnolin.mcdpg.amalia.miniplayer.ui.model.MiniplayerProgress
import nl.garnolin.mcdpg.amalia.miniplayer.ui.preview.PreviewRoot
import nl.garnolin.mcdpg.amalia.miniplayer.ui.theme.LocalMiniplayerTheme
import nl.garnolin.mcdpg.amalia.miniplayer.ui.theme.MCDPGMiniplayerThemeData
import nl.garnolin.mcdpg.amalia.miniplayer.ui.view.controls.MiniplayerControls

@Composable
internal fun MiniplayerContent(
    speed: String,
    isSpeedActive: Boolean,
    progress: MiniplayerProgress,
    title: String,
    isPlaying: Boolean,
    isLoading: Boolean,
    image: String,
    onPlayPauseClick: () -> Unit,
    onCloseClick: () -> Unit,
    onSpeedClick: () -> Unit,
    onContainerClicked: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // These helpers are local composables because provideString is composable, so they can only be
    // called during composition.
    @Composable
    fun getPlaybackStateText(isPlaying: Boolean): String {
        return provideString(
            if (isPlaying) {
                StringKey.Common.ContentDescription.MediaState.Playing
            } else {
                StringKey.Common.ContentDescription.MediaState.Paused
            },
        )
    }

    // The playback text and the speed text are joined with a period and a space, so both are read
    // as one state description.
    @Composable
    fun getStateText(
        isPlaying: Boolean,
        speed: String,
    ) = "${getPlaybackStateText(isPlaying)}. ${provideString(StringKey.Common.ContentDescription.Speed(speed))}"

    @Composable
    fun getContentDescription(title: String) =
        provideString(StringKey.Media.Audio.Miniplayer(title))

    val theme = LocalMiniplayerTheme.current
    val openAudioPlayerText = provideString(StringKey.Common.ContentDescription.MediaAction.OpenAudioPlayer)
    val contentDescription = getContentDescription(title)
    val stateText = getStateText(isPlaying, speed)
    // The actions are rebuilt on every recomposition, so the play/pause label keeps up with
    // isPlaying.
    val accessibilityActions = getAccessibilityActions(
        isPlaying,
        onPlayPauseClick,
        onCloseClick,
        onSpeedClick,
    )

    // The height modifier uses IntrinsicSize.Min so the box takes its content's minimum intrinsic
    // height. clearAndSetSemantics hides the children's own semantics, so the inner buttons are
    // reached through the custom actions instead.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(theme.dimens.playerCornerRadius))
            .background(theme.colors.playerBackground)
            .height(IntrinsicSize.Min)
            .clickable(onClickLabel = openAudioPlayerText) { onContainerClicked() }
            .clearAndSetSemantics {
                stateDescription = stateText
                this.contentDescription = contentDescription
                customActions = accessibilityActions
            },
    ) {
        // Box stacks children in declaration order, so the background must come first for the
        // column to draw over it.
        MiniplayerBackground(
            image = image,
            showImage = theme.values.showBackgroundImage,
        )
        Column {
            // The 7dp top spacer, the 2dp bar slot and the 5dp bottom spacer give a fixed 14dp of
            // vertical space around the controls.
            Spacer(modifier = Modifier.height(7.dp))
            MiniplayerControls(
                speed = speed,
                isSpeedActive = isSpeedActive,
                progress = progress,
                title = title,
                isPlaying = isPlaying,
                isLoading = isLoading,
                image = image,
                onPlayPauseClick = onPlayPauseClick,
                onCloseClick = onCloseClick,
                onSpeedClick = onSpeedClick,
            )
            // The slot is 2dp high in both cases, so the card does not change height when progress
            // switches between Infinite and Finite.
            Box(modifier = Modifier.height(2.dp)) {
                when (progress) {
                    is MiniplayerProgress.Infinite -> Unit

                    is MiniplayerProgress.Finite -> {
                        // The bar fills the width minus 10dp on each side and receives the raw
                        // fraction from Finite progress.
                        MiniplayerProgressBar(
                            progressColor = theme.colors.progressIndicator,
                            progressTrackColor = theme.colors.progressTrack,
                            fraction = progress.fraction,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 10.dp),
                        )
                    }
                }
            }
            Spacer(modifier = Modifier.height(5.dp))
        }
    }
}

/**
 * Returns three actions in a fixed order: speed, play/pause, stop. Each lambda runs its callback
 * and returns true to report the action as handled.
 */
@Composable
private fun getAccessibilityActions(
    isPlaying: Boolean,
    onPlayPauseClick: () -> Unit,
    onCloseClick: () -> Unit,
    onSpeedClick: () -> Unit,
): List<CustomAccessibilityAction> {
    @Composable
    fun getChangeSpeedActionText() = provideString(StringKey.Common.ContentDescription.MediaAction.ChangeSpeed)

    // The label names what activating the action will do. It reads Pause while playing and Play
    // otherwise, the opposite of the state text.
    @Composable
    fun getToggleActionText(isPlaying: Boolean) = provideString(
        if (isPlaying) {
            StringKey.Common.ContentDescription.MediaAction.Pause
        } else {
            StringKey.Common.ContentDescription.MediaAction.Play
        },
    )

    @Composable
    fun getStopActionText() = provideString(StringKey.Common.ContentDescription.MediaAction.Stop)

    val changePlaybackSpeedActionText = getChangeSpeedActionText()
    val changePausePlayStateText = getToggleActionText(isPlaying)
    val stopActionText = getStopActionText()

    // The order of this list is the order the actions are offered in the accessibility actions
    // menu.
    return listOf(
        CustomAccessibilityAction(changePlaybackSpeedActionText) { onSpeedClick(); true },
        CustomAccessibilityAction(changePausePlayStateText) { onPlayPauseClick(); true },
        CustomAccessibilityAction(stopActionText) { onCloseClick(); true },
    )
}

/**
 * The preview uses fixed sample data: finite progress at 0.7, speed active, an empty image string
 * and no-op callbacks.
 */
@Preview(locale = "en")
@Composable
fun PreviewMiniplayerContent(theme: MCDPGMiniplayerThemeData) {
    PreviewRoot(theme = theme) {
        MiniplayerContent(
            speed = "x2.0",
            isSpeedActive = true,
            progress = MiniplayerProgress.Finite(0.7f),
            isPlaying = true,
            title = "Title",
            isLoading = false,
            image = "",
            onPlayPauseClick = {},
            onCloseClick = {},
            onSpeedClick = {},
            onContainerClicked = {},
        )
    }
}
