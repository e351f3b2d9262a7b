/*
 * Declares the game overlay module that carries the app's overlay colours; install and
 * registration do nothing, and no other module is required.
 */
package nl.garnolin.mcdpg.amalia.game.overlay

import android.content.Context
import dependencies.ModuleDependencies
import kotlin.reflect.KClass
import nl.garnolin.mcdpg.amalia.game.overlay.di.gameOverlayModules
import nl.garnolin.mcdpg.amalia.game.overlay.ui.theme.MCDPGGameOverlayThemeData
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import org.koin.core.module.Module

/**
 * The game overlay, in the colours of [data].
 */
class AmaliaGameOverlayModule(
    val data: MCDPGGameOverlayThemeData,
) : AmaliaModule {
    override fun install(context: Context) {}

    override fun onRegistered() {}

    override fun requiredDependencies(): Set<KClass<out AmaliaModule>> = ModuleDependencies.none()

    /**
     * These definitions look this instance up in the registry by class to read data, so it must be
     * registered before the theme provider is resolved.
     */
    override fun provideKoinModules(): List<Module> = gameOverlayModules
}
