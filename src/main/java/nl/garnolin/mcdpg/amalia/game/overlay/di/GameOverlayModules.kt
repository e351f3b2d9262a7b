/*
 * Defines the Koin singleton that builds the game overlay's theme provider from the registered
 * overlay module's colours.
 */
package nl.garnolin.mcdpg.amalia.game.overlay.di

import nl.garnolin.mcdpg.amalia.game.overlay.AmaliaGameOverlayModule
import nl.garnolin.mcdpg.amalia.game.overlay.ui.theme.GameOverlayThemeProvider
import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import org.koin.core.module.Module
import org.koin.dsl.module

private val themeModule = module {
    single {
        // Resolved once, on first request, and fails with IllegalStateException when no
        // AmaliaGameOverlayModule is registered; the first get() supplies the Context.
        val module = get<AmaliaModuleRegistry>().get(AmaliaGameOverlayModule::class) as AmaliaGameOverlayModule?
            ?: throw IllegalStateException("No module registered for ${AmaliaGameOverlayModule::class}")
        GameOverlayThemeProvider(get(), module.data)
    }
}

val gameOverlayModules: List<Module> = listOf(themeModule)
