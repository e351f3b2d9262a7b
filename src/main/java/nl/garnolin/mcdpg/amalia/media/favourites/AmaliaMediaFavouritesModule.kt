/*
 * Declares the media favourites module as a singleton object. Its hooks do nothing, it needs no
 * other module and it contributes no Koin definitions.
 */
package nl.garnolin.mcdpg.amalia.media.favourites

import android.content.Context
import dependencies.ModuleDependencies
import kotlin.reflect.KClass
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import org.koin.core.module.Module

/**
 * The user's favourite media.
 */
object AmaliaMediaFavouritesModule : AmaliaModule {
    override fun install(context: Context) {}

    override fun onRegistered() {}

    override fun requiredDependencies(): Set<KClass<out AmaliaModule>> = ModuleDependencies.none()

    override fun provideKoinModules(): List<Module> = emptyList()
}
