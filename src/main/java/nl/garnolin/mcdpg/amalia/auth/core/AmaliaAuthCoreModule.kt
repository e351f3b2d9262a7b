/*
 * Carries the app's auth provider as an Amalia module. It needs no other module, does nothing on
 * install or registration and adds no Koin definitions, so authProvider is reached only through
 * the instance.
 */
package nl.garnolin.mcdpg.amalia.auth.core

import android.content.Context
import dependencies.ModuleDependencies
import kotlin.reflect.KClass
import nl.garnolin.mcdpg.amalia.auth.core.provider.MCDPGAuthProvider
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import org.koin.core.module.Module

/**
 * The user's login as the app's [authProvider] gives it.
 */
class AmaliaAuthCoreModule(
    val authProvider: MCDPGAuthProvider,
) : AmaliaModule {
    override fun install(context: Context) {}

    override fun onRegistered() {}

    override fun requiredDependencies(): Set<KClass<out AmaliaModule>> = ModuleDependencies.none()

    override fun provideKoinModules(): List<Module> = emptyList()
}
