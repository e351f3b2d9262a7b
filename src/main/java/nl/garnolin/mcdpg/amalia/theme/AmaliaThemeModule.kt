package nl.garnolin.mcdpg.amalia.theme

import Bi.a_2
import Jh.d_2
import android.content.Context
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import nl.garnolin.mcdpg.amalia.theme.di.getThemeModules

/**
 * install and onRegistered do nothing. This module adds only the theme property and the Koin
 * modules from getThemeModules.
 */
class AmaliaThemeModule(val theme: MCDPGTheme) : AmaliaModule {
    override fun onRegistered() {
    }

    override fun install(context: Context) {
    }

    override fun provideKoinModules(): List<a_2> {
        return getThemeModules()
    }

    override fun requiredDependencies(): Set<d_2<out AmaliaModule>> {
        return bg.a_2.a.a()
    }
}
