/*
 * Registers the SDK's strings with Koin. The module needs no setup and no other module. Its only
 * contribution is a single StringProvider binding backed by AmaliaStringProvider, so every
 * injection shares one instance.
 */
package nl.garnolin.mcdpg.amalia.assets

import android.content.Context
import dependencies.ModuleDependencies
import kotlin.reflect.KClass
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import nl.garnolin.mcdpg.amalia.assets.strings.AmaliaStringProvider
import nl.garnolin.mcdpg.amalia.assets.strings.StringProvider
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The SDK's texts and images.
 */
object AmaliaAssetsModule : AmaliaModule {
    override fun install(context: Context) {}

    override fun onRegistered() {}

    override fun requiredDependencies(): Set<KClass<out AmaliaModule>> = ModuleDependencies.none()

    override fun provideKoinModules(): List<Module> = listOf(module { single<StringProvider> { AmaliaStringProvider() } })
}
