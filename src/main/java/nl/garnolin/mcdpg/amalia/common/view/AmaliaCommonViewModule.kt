/*
 * Registers the common view code with the module system; install and onRegistered do nothing, so
 * it only contributes the Koin definitions in commonViewModules.
 */
package nl.garnolin.mcdpg.amalia.common.view

import android.content.Context
import dependencies.ModuleDependencies
import kotlin.reflect.KClass
import nl.garnolin.mcdpg.amalia.common.view.di.commonViewModules
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import org.koin.core.module.Module

internal object AmaliaCommonViewModule : AmaliaModule {

    override fun install(context: Context) {
        // Noop.
    }

    override fun requiredDependencies(): Set<KClass<out AmaliaModule>> = ModuleDependencies.none()

    override fun onRegistered() {
        // noop
    }

    override fun provideKoinModules(): List<Module> = commonViewModules
}
