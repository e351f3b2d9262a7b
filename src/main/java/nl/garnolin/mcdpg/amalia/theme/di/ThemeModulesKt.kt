package nl.garnolin.mcdpg.amalia.theme.di

import Bi.a_2

import Hi.c_2

import rh.s_2

import xi.d_2
import xi.e_2

import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import nl.garnolin.mcdpg.amalia.theme.AmaliaThemeModule

private val amaliaModule: a_2 =
  c_2.b(false) {
    // A Singleton factory. Resolution throws IllegalStateException when the registry holds no
    // AmaliaThemeModule, at lookup time rather than when this module is declared.
    val factory =
      zi.d_2(
        xi.a_2(
          Fi.c_2.e.a(),
          AmaliaThemeModule::class,
          null,
          // Resolves the theme module from the module registry
          { _ ->
            (
              (
                b(AmaliaModuleRegistry::class, null, null)
                  as AmaliaModuleRegistry
              ).get(AmaliaThemeModule::class) ?: error("No module registered for ${AmaliaThemeModule::class}")
            ) as AmaliaThemeModule
          },
          d_2.Singleton,
          s_2.n(),
        ),
      )
    f(factory)
    if (e()) {
      i(factory)
    }
    e_2(this, factory)
  }

val themeModules: List<a_2> =
  s_2.e(amaliaModule)
