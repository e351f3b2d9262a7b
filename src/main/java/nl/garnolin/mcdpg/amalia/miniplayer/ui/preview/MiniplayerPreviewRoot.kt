/*
 * Wraps preview content in MiniplayerThemeRoot, passing the given theme data and a
 * MiniplayerTheme.Factory built from the current Compose LocalContext, so previews render themed.
 */
package nl.garnolin.mcdpg.amalia.miniplayer.ui.preview

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import nl.garnolin.mcdpg.amalia.miniplayer.ui.theme.MCDPGMiniplayerThemeData
import nl.garnolin.mcdpg.amalia.miniplayer.ui.theme.MiniplayerTheme
import nl.garnolin.mcdpg.amalia.miniplayer.ui.view.MiniplayerThemeRoot

@Composable
fun PreviewRoot(theme: MCDPGMiniplayerThemeData, content: @Composable () -> Unit) {
    val context = LocalContext.current
    MiniplayerThemeRoot(theme, MiniplayerTheme.Factory(context)) { content() }
}
