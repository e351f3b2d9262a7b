/*
 * Draws the controls over a video from a VideoController's state and sends the user's taps back to
 * it as commands. A tap anywhere toggles controlsVisible. While they are visible, a bar along the
 * bottom shows play or pause according to isPlaying, and position over duration when the player
 * reports finite progress. It also shows a muted label and an optional screen button. formatTime
 * turns milliseconds into minutes and seconds for that bar.
 */
package nl.garnolin.mcdpg.amalia.video.modern.ui.common.component

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.player.common.volume.AmaliaPlayerVolumeDefault
import nl.garnolin.mcdpg.amalia.player.modern.model.ext.finiteProgressOrNull
import nl.garnolin.mcdpg.amalia.theme.R
import nl.garnolin.mcdpg.amalia.video.modern.ui.common.controller.VideoController
import nl.garnolin.mcdpg.amalia.video.modern.ui.common.skin.VideoButton

/**
 * The controls over a playing video: play or pause, the position, "muted" when the volume is off,
 * and the [screenLabel] button ([onScreen]: into or out of fullscreen) when given. A tap on the
 * video shows or hides them.
 */
@Composable
fun VideoControls(controller: VideoController, @StringRes screenLabel: Int?, onScreen: () -> Unit = {}) {
    val state = controller.state
    // The full-size clickable box catches the taps that toggle the controls and also holds the
    // bar. Taps on the bar's own buttons go to those buttons.
    Box(
        Modifier
            .fillMaxSize()
            .clickable { if (state.controlsVisible) controller.hideControls() else controller.showControls() },
    ) {
        // Hidden controls leave only the tap area, so the next tap can show them again.
        if (!state.controlsVisible) return@Box
        Row(
            Modifier.align(Alignment.BottomStart).fillMaxWidth().background(Color(0x99000000)).padding(4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (state.isPlaying) {
                VideoButton(R.string.amalia_video_pause, onClick = controller::onPause)
            } else {
                VideoButton(R.string.amalia_video_play, onClick = controller::onPlay)
            }
            // Null when there is no player state yet or no finite progress; the time text is then
            // empty.
            val progress = state.playerState?.finiteProgressOrNull
            // formatTime does not wrap minutes into hours: 3,725,000 ms shows as 62:05.
            Text(
                progress?.let { formatTime(it.position) + " / " + formatTime(it.duration) }.orEmpty(),
                color = Color.White,
                modifier = Modifier.weight(1f).padding(horizontal = 8.dp),
            )
            // Only the exact OFF volume shows the label; a low but nonzero volume shows nothing.
            if (state.playerState?.configState?.volume == AmaliaPlayerVolumeDefault.OFF) Text(stringResource(R.string.amalia_video_muted), color = Color.White)
            // With a null screenLabel no button is drawn and onScreen goes unused.
            screenLabel?.let { VideoButton(it, onClick = onScreen) }
        }
    }
}

/**
 * [millis] as minutes and seconds, such as 1:05.
 */
fun formatTime(millis: Long): String = "%d:%02d".format(millis / 60_000, millis / 1000 % 60)
