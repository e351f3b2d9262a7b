package dependencies

import kotlin.reflect.KClass
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import nl.garnolin.mcdpg.amalia.network.AmaliaNetworkModule
import nl.garnolin.mcdpg.amalia.player.compat.AmaliaPlayerCompatModule
import nl.garnolin.mcdpg.amalia.theme.AmaliaThemeModule
import nl.garnolin.mcdpg.amalia.video.player.AmaliaVideoPlayerModule

/**
 * The modules that the video screens need: the player, the video API's client, the theme, and the
 * pool that the players join.
 */
object AmaliaVideoModuleDependencies {
    fun requiredDependencies(): Set<KClass<out AmaliaModule>> = ModuleDependencies.create(
        AmaliaVideoPlayerModule::class,
        AmaliaNetworkModule::class,
        AmaliaThemeModule::class,
        AmaliaPlayerCompatModule::class,
    )
}
