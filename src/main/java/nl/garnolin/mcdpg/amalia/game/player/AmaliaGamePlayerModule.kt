package nl.garnolin.mcdpg.amalia.game.player

import android.content.Context
import dependencies.ModuleDependencies
import kotlin.reflect.KClass
import nl.garnolin.mcdpg.amalia.game.player.di.gameUiModules
import nl.garnolin.mcdpg.amalia.game.player.gameview.webview.util.AmaliaDebugBitmapLogger
import nl.garnolin.mcdpg.amalia.game.player.router.MCDPGGameLinkRouter
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import org.koin.core.module.Module

/**
 * Base UI component of Amalia's Game Player SDK
 *
 * @param linkRouter handler for link clicks coming from games
 * @param debugBitmapLogger a tool to export WebView's bitmap for debug reasons
 */
@Suppress("unused")
class AmaliaGamePlayerModule(
    internal val linkRouter: MCDPGGameLinkRouter,
    internal val debugBitmapLogger: AmaliaDebugBitmapLogger? = null,
) : AmaliaModule {
    override fun requiredDependencies(): Set<KClass<out AmaliaModule>> {
        return ModuleDependencies.none()
    }

    /**
     * All game UI bindings reach Koin through this list.
     */
    override fun provideKoinModules(): List<Module> {
        return gameUiModules
    }

    /**
     * Nothing runs at install time; the Koin modules carry all the wiring.
     */
    override fun install(context: Context) {
        // no-op
    }

    override fun onRegistered() {
        // no-op
    }

    /**
     * Adds nothing beyond the default AmaliaModule behaviour.
     */
    override fun onInstallationCompleted() {
        super.onInstallationCompleted()
    }
}
