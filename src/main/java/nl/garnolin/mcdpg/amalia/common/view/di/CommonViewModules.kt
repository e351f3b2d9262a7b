/*
 * Exposes through Koin the AmaliaCommonViewModule instance held by AmaliaModuleRegistry, resolved
 * once as a single.
 */
package nl.garnolin.mcdpg.amalia.common.view.di

import nl.garnolin.mcdpg.amalia.common.view.AmaliaCommonViewModule
import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import org.koin.core.module.Module
import org.koin.dsl.module

private val amaliaModule = module {
    single<AmaliaCommonViewModule> {
        // A null lookup fails with IllegalStateException instead of giving Koin a null.
        get<AmaliaModuleRegistry>().get(AmaliaCommonViewModule::class) as AmaliaCommonViewModule?
            ?: throw IllegalStateException("No module registered for ${AmaliaCommonViewModule::class}")
    }
}

val commonViewModules: List<Module> = listOf(amaliaModule)
