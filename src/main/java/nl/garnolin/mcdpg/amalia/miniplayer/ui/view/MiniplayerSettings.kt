/*
 * Supplies the miniplayer theme to its content, reading theme data from the
 * AmaliaMiniplayerUiModule that Koin resolves by default and passing it to MiniplayerThemeRoot.
 */
package nl.garnolin.mcdpg.amalia.miniplayer.ui.view

import androidx.compose.runtime.Composable
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.miniplayer.ui.AmaliaMiniplayerUiModule

@Composable
fun MiniplayerSettings(
    settings: AmaliaMiniplayerUiModule =
        AmaliaKoinContext.instance.requireKoin("Inject koin instances").get(),
    content: @Composable () -> Unit,
) {
    return MiniplayerThemeRoot(settings.themeData) { content() }
}
