/*
 * Registers the compose-utilities module with no dependencies and supplies commonComposeModules to
 * Koin, while registration and install do nothing.
 */
package nl.garnolin.mcdpg.amalia.common.compose

import android.content.Context
import dependencies.ModuleDependencies
import nl.garnolin.mcdpg.amalia.common.compose.di.commonComposeModules
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import org.koin.core.module.Module
import kotlin.reflect.KClass

/**
 * Module that provides common utilities for compose components
 */
object AmaliaCommonComposeModule: AmaliaModule {
    override fun onRegistered() {
    }

    override fun requiredDependencies(): Set<KClass<out AmaliaModule>> {
        return ModuleDependencies.none()
    }

    /**
     * This is the only hook with an effect; all the module's definitions come from
     * commonComposeModules.
     */
    override fun provideKoinModules(): List<Module> {
        return commonComposeModules
    }

    override fun install(context: Context) {
    }

}
