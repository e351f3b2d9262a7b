/*
 * Declares the messaging module, which carries the Snowplow tracking configuration. Its install
 * and registration hooks do nothing, it requires no other module and it adds no Koin definitions.
 */
package nl.garnolin.mcdpg.amalia.messaging

import android.content.Context
import be.pellatix.tracking.config.TrackingConfig
import dependencies.ModuleDependencies
import kotlin.reflect.KClass
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import org.koin.core.module.Module

/**
 * The SDK's messaging, with the Snowplow set-up it tracks with.
 */
class AmaliaMessagingModule(
    val snowplowConfiguration: TrackingConfig.Snowplow,
) : AmaliaModule {
    override fun install(context: Context) {}

    override fun onRegistered() {}

    override fun requiredDependencies(): Set<KClass<out AmaliaModule>> = ModuleDependencies.none()

    override fun provideKoinModules(): List<Module> = emptyList()
}
