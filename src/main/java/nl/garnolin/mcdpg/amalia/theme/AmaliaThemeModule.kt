package nl.garnolin.mcdpg.amalia.theme

import android.content.Context
import dependencies.ModuleDependencies
import kotlin.reflect.KClass
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import nl.garnolin.mcdpg.amalia.theme.di.themeModules
import org.koin.core.module.Module

/**
 * install and onRegistered do nothing. This module adds only the theme property and the Koin
 * modules from themeModules.
 */
class AmaliaThemeModule(val theme: MCDPGTheme) : AmaliaModule {
    override fun onRegistered() {
    }

    override fun install(context: Context) {
    }

    override fun provideKoinModules(): List<Module> {
        return themeModules
    }

    override fun requiredDependencies(): Set<KClass<out AmaliaModule>> {
        return ModuleDependencies.none()
    }
}
