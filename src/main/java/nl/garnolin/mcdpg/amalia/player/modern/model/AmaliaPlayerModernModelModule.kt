/*
 * An SDK module that registers without effect: install and onRegistered are empty, and Koin gets
 * an empty list of modules.
 */
package nl.garnolin.mcdpg.amalia.player.modern.model

import android.content.Context
import dependencies.ModuleDependencies
import kotlin.reflect.KClass
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import org.koin.core.module.Module

/**
 * The models of the modern players.
 */
object AmaliaPlayerModernModelModule : AmaliaModule {
    override fun install(context: Context) {}

    override fun onRegistered() {}

    /**
     * The dependency set comes from ModuleDependencies.none(), so this module names no other
     * module that must be installed with it.
     */
    override fun requiredDependencies(): Set<KClass<out AmaliaModule>> = ModuleDependencies.none()

    override fun provideKoinModules(): List<Module> = emptyList()
}
