package nl.garnolin.mcdpg.amalia.video.modern.ui.theme

import androidx.compose.runtime.Composable
import nl.garnolin.mcdpg.amalia.theme.compose.AmaliaThemeProvider

/**
 * Gives the video components the app's theme for the SDK (AmaliaThemeModule).
 */
@Composable
fun VideoThemeProvider(content: @Composable () -> Unit) = AmaliaThemeProvider(content = content)
