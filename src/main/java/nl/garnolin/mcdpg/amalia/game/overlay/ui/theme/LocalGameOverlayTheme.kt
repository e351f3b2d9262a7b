/*
 * Exposes the overlay theme to composables; reads without a provider fall back to Koin's
 * GameOverlayThemeProvider.createTheme(false).
 */
package nl.garnolin.mcdpg.amalia.game.overlay.ui.theme

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext

/**
 * Static local: changing the provided value recomposes the whole provided subtree.
 */
internal val LocalGameOverlayTheme: ProvidableCompositionLocal<GameOverlayTheme> =
    staticCompositionLocalOf {
        AmaliaKoinContext.instance.requireKoin("Inject koin instances").get<GameOverlayThemeProvider>().createTheme(false)
    }
