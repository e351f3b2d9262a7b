package nl.garnolin.mcdpg.amalia.miniplayer.ui

import android.content.Context
import dependencies.ModuleDependencies
import kotlin.reflect.KClass
import nl.garnolin.mcdpg.amalia.miniplayer.ui.di.miniplayerUiModules
import nl.garnolin.mcdpg.amalia.miniplayer.ui.theme.MCDPGMiniplayerThemeData
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import org.koin.core.module.Module

/**
 * The miniplayer: the current audio in a bar that opens the audio player, in [themeData]'s look.
 */
class AmaliaMiniplayerUiModule(
    val themeData: MCDPGMiniplayerThemeData,
) : AmaliaModule {
    override fun install(context: Context) {}

    override fun onRegistered() {}

    override fun requiredDependencies(): Set<KClass<out AmaliaModule>> = ModuleDependencies.none()

    override fun provideKoinModules(): List<Module> = miniplayerUiModules
}
