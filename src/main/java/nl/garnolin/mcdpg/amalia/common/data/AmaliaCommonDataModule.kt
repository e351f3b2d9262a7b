/*
 * Registers the shared data as an SDK module that needs no other module and does nothing on
 * install or registration. Its only contribution is the Koin modules in commonDataModules.
 */
package nl.garnolin.mcdpg.amalia.common.data

import android.content.Context
import dependencies.ModuleDependencies
import kotlin.reflect.KClass
import nl.garnolin.mcdpg.amalia.common.data.di.commonDataModules
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import org.koin.core.module.Module

/**
 * Data that the SDK's parts share, such as the device id.
 */
object AmaliaCommonDataModule : AmaliaModule {
    override fun install(context: Context) {}

    override fun onRegistered() {}

    override fun requiredDependencies(): Set<KClass<out AmaliaModule>> = ModuleDependencies.none()

    override fun provideKoinModules(): List<Module> = commonDataModules
}
