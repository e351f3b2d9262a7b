/*
 * Plugs the common player code into the Amalia module system; it does no work at install or
 * registration and only contributes the Koin definitions in commonPlayerModule.
 */
package nl.garnolin.mcdpg.amalia.common.player

import android.content.Context
import dependencies.ModuleDependencies
import kotlin.reflect.KClass
import nl.garnolin.mcdpg.amalia.common.player.di.commonPlayerModule
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import org.koin.core.module.Module

object AmaliaCommonPlayerModule : AmaliaModule {

    override fun install(context: Context) {
        // noop
    }

    /**
     * It requires no other module.
     */
    override fun requiredDependencies(): Set<KClass<out AmaliaModule>> = ModuleDependencies.none()

    override fun onRegistered() {
        // noop
    }

    /**
     * Returns the same shared list on every call.
     */
    override fun provideKoinModules(): List<Module> = commonPlayerModule
}
