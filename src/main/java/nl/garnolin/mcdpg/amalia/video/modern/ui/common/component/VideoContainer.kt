/*
 * Gives a frame a black box that centres whatever it holds, and a white loading text centred in
 * its own box.
 */
package nl.garnolin.mcdpg.amalia.video.modern.ui.common.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import nl.garnolin.mcdpg.amalia.theme.R

/**
 * The black box that a frame shows each of its states in, centred.
 */
@Composable
fun VideoContainer(modifier: Modifier = Modifier, content: @Composable BoxScope.() -> Unit) {
    // The caller's modifier comes before the background, so any padding it adds stays outside the
    // black area.
    Box(modifier.background(Color.Black), contentAlignment = Alignment.Center, content = content)
}

/**
 * Shown while the video loads.
 */
@Composable
fun VideoLoadingOverlay(modifier: Modifier = Modifier) {
    Box(modifier, contentAlignment = Alignment.Center) {
        // White text, to stand out on the black container it is shown in.
        Text(stringResource(R.string.amalia_video_loading), color = Color.White)
    }
}
