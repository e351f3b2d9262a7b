/*
 * Turns miniplayer theme data into a MiniplayerTheme through a factory, which is resolved from
 * Amalia's Koin instance unless one is passed in. The theme is then exposed to the content through
 * the LocalMiniplayerTheme composition local.
 */
package nl.garnolin.mcdpg.amalia.miniplayer.ui.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.miniplayer.ui.theme.LocalMiniplayerTheme
import nl.garnolin.mcdpg.amalia.miniplayer.ui.theme.MCDPGMiniplayerThemeData
import nl.garnolin.mcdpg.amalia.miniplayer.ui.theme.MiniplayerTheme

@Composable
fun MiniplayerThemeRoot(
    themeData: MCDPGMiniplayerThemeData,
    factory: MiniplayerTheme.Factory =
        AmaliaKoinContext.instance.requireKoin("Inject koin instances").get(),
    content: @Composable () -> Unit,
) {
    // factory.create runs again on every recomposition of this composable, because its result is
    // not remembered.
    CompositionLocalProvider(LocalMiniplayerTheme provides factory.create(themeData)) { content() }
}
