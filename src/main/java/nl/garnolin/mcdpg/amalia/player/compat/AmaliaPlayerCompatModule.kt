/*
 * Declares the compat module as a single object. Installing and registering it do nothing, and its
 * dependencies come from ModuleDependencies.none().
 */
package nl.garnolin.mcdpg.amalia.player.compat

import android.content.Context
import dependencies.ModuleDependencies
import kotlin.reflect.KClass
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import nl.garnolin.mcdpg.amalia.player.compat.di.playerCompatModules
import org.koin.core.module.Module

/**
 * Joins the legacy players to the modern ones: the player manager pool.
 */
object AmaliaPlayerCompatModule : AmaliaModule {
    override fun install(context: Context) {}

    override fun onRegistered() {}

    override fun requiredDependencies(): Set<KClass<out AmaliaModule>> = ModuleDependencies.none()

    /**
     * The installer loads these definitions, which give Koin one PlayerManagerPool shared by all
     * who resolve it.
     */
    override fun provideKoinModules(): List<Module> = playerCompatModules
}
