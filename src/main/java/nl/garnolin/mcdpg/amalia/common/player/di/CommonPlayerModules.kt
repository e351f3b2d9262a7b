/*
 * Builds the Koin definitions that the common player module contributes: one resolves the
 * registered module object from AmaliaModuleRegistry, and one supplies the session id provider.
 */
package nl.garnolin.mcdpg.amalia.common.player.di

import nl.garnolin.mcdpg.amalia.common.player.AmaliaCommonPlayerModule
import nl.garnolin.mcdpg.amalia.common.player.session.AmaliaPlayerSessionIdProvider
import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import org.koin.core.module.Module
import org.koin.dsl.module

private val amaliaModule = module {
    single<AmaliaCommonPlayerModule> {
        // Looked up once, then cached by single; a null from the registry becomes an
        // IllegalStateException instead of a null binding.
        get<AmaliaModuleRegistry>().get(AmaliaCommonPlayerModule::class) as AmaliaCommonPlayerModule?
            ?: throw IllegalStateException("No module registered for ${AmaliaCommonPlayerModule::class}")
    }
}

private val trackingModule = module {
    // Every resolution returns the same stateless object. Call newSessionId() for each fresh session id.
    factory { AmaliaPlayerSessionIdProvider }
}

val commonPlayerModule: List<Module> = listOf(amaliaModule, trackingModule)
