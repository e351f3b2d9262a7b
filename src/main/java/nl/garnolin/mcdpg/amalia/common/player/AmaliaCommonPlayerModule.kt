package nl.garnolin.mcdpg.amalia.common.player

import android.content.Context
import kotlin.reflect.KClass
import nl.garnolin.mcdpg.amalia.common.player.di.commonPlayerModule
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import org.koin.core.module.Module
import playerdependencies.CommonPlayerDependencies

/**
 * Does no work on install or registration; it only supplies its declared dependencies and its Koin
 * modules.
 */
object AmaliaCommonPlayerModule : AmaliaModule {

    override fun install(context: Context) {
        // noop
    }

    /**
     * The dependency set comes from CommonPlayerDependencies.
     */
    override fun requiredDependencies(): Set<KClass<out AmaliaModule>> = CommonPlayerDependencies.dependencies()

    override fun onRegistered() {
        // noop
    }

    override fun provideKoinModules(): List<Module> = commonPlayerModule
}
