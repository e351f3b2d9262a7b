/*
 * Registers with Koin a singleton theme module looked up from the module registry.
 */
package nl.garnolin.mcdpg.amalia.theme.di

import org.koin.core.module.Module
import org.koin.dsl.module

import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import nl.garnolin.mcdpg.amalia.theme.AmaliaThemeModule

private val amaliaModule: Module =
  module(false) {
    // Looked up once on first request; an absent registry entry raises an error.
    single<AmaliaThemeModule> {
      // Resolves the theme module from the module registry
      (
        get<AmaliaModuleRegistry>().get(AmaliaThemeModule::class) ?: error("No module registered for ${AmaliaThemeModule::class}")
      ) as AmaliaThemeModule
    }
  }

val themeModules: List<Module> =
  listOf(amaliaModule)
