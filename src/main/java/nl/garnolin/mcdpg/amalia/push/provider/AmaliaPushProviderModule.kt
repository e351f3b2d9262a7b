/*
 * An SDK module that holds the app's push subscription provider; install and onRegistered do
 * nothing.
 */
package nl.garnolin.mcdpg.amalia.push.provider

import android.content.Context
import dependencies.ModuleDependencies
import kotlin.reflect.KClass
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import nl.garnolin.mcdpg.amalia.push.provider.provider.MCDPGPushSubscriptionProvider
import org.koin.core.module.Module

/**
 * Push subscriptions through the app's [provider].
 */
class AmaliaPushProviderModule(
    val provider: MCDPGPushSubscriptionProvider,
) : AmaliaModule {
    override fun install(context: Context) {}

    override fun onRegistered() {}

    override fun requiredDependencies(): Set<KClass<out AmaliaModule>> = ModuleDependencies.none()

    /**
     * The list is empty, so this module does not register the provider in Koin.
     */
    override fun provideKoinModules(): List<Module> = emptyList()
}
