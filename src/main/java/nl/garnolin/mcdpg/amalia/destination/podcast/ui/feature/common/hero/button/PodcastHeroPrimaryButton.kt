/*
 * A filled button in the theme's primary colour, with text in the surface colour.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.hero.button

import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.theme.LocalPodcastDestinationTheme

/**
 * The hero's main button, in the brand colour.
 */
@Composable
fun PodcastHeroPrimaryButton(text: String, onClick: () -> Unit, modifier: Modifier = Modifier) {
    // The colours come from the nearest provided podcast theme.
    val colors = LocalPodcastDestinationTheme.current.colors
    // Surface-coloured content on the primary fill, the same pairing the play button uses.
    Button(onClick, modifier, colors = ButtonDefaults.buttonColors(containerColor = colors.primary, contentColor = colors.surface)) {
        // The caller's text is shown with the button's default text style.
        Text(text)
    }
}
