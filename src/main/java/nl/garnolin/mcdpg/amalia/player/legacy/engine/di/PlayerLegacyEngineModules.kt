/*
 * Provides one shared AdSettingsStateHolder through Koin. The function is internal, so only this
 * Kotlin module can load the list.
 */
package nl.garnolin.mcdpg.amalia.player.legacy.engine.di

import nl.garnolin.mcdpg.amalia.player.legacy.engine.ads.settings.AdSettingsStateHolder
import org.koin.core.module.Module
import org.koin.dsl.module

private val adsModule = module {
    single { AdSettingsStateHolder() }
}

internal fun getPlayerLegacyEngineModules(): List<Module> = listOf(adsModule)
