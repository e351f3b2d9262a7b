/*
 * An SDK module for shared Android helpers; its only effect is a Koin module that holds the share
 * router.
 */
package nl.garnolin.mcdpg.amalia.util.platform

import android.content.Context
import dependencies.ModuleDependencies
import kotlin.reflect.KClass
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import nl.garnolin.mcdpg.amalia.util.platform.intentrouter.ShareIntentRouter
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Android helpers that the SDK's parts share.
 */
object AmaliaUtilPlatformModule : AmaliaModule {
    override fun install(context: Context) {}

    override fun onRegistered() {}

    override fun requiredDependencies(): Set<KClass<out AmaliaModule>> = ModuleDependencies.none()

    /**
     * Each call builds a new Koin module, but within that module the router is a single.
     */
    override fun provideKoinModules(): List<Module> = listOf(module { single { ShareIntentRouter() } })
}
