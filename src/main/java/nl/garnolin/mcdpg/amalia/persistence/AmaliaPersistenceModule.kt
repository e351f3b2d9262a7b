/*
 * Declares the persistence module as a single object. Installing and registering it do nothing,
 * and it takes its dependencies from ModuleDependencies.none(). It adds no Koin definitions, so
 * the installer only registers it.
 */
package nl.garnolin.mcdpg.amalia.persistence

import android.content.Context
import dependencies.ModuleDependencies
import kotlin.reflect.KClass
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import org.koin.core.module.Module

/**
 * What the SDK keeps on the device.
 */
object AmaliaPersistenceModule : AmaliaModule {
    override fun install(context: Context) {}

    override fun onRegistered() {}

    override fun requiredDependencies(): Set<KClass<out AmaliaModule>> = ModuleDependencies.none()

    override fun provideKoinModules(): List<Module> = emptyList()
}
