package nl.garnolin.mcdpg.amalia.game.player

import Bi.a_2
import Jh.d_2
import android.content.Context
import nl.garnolin.mcdpg.amalia.game.player.di.gameUiModules
import nl.garnolin.mcdpg.amalia.game.player.gameview.webview.util.AmaliaDebugBitmapLogger
import nl.garnolin.mcdpg.amalia.game.player.router.MCDPGGameLinkRouter
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule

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
    override fun requiredDependencies(): Set<d_2<out AmaliaModule>> {
        return Ef.a_2.a.a()
    }

    /**
     * All game UI bindings reach Koin through this list.
     */
    override fun provideKoinModules(): List<a_2> {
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
