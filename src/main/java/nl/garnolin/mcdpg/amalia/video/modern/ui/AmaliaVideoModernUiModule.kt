/*
 * Registers the modern video UI as an Amalia module that does nothing on install or registration
 * and contributes the videoModernUiModules Koin modules.
 */
package nl.garnolin.mcdpg.amalia.video.modern.ui

import android.content.Context
import dependencies.AmaliaVideoModuleDependencies
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import nl.garnolin.mcdpg.amalia.video.modern.ui.di.videoModernUiModules
import org.koin.core.module.Module
import kotlin.reflect.KClass

public object AmaliaVideoModernUiModule : AmaliaModule {

    override fun install(context: Context) {}

    override fun onRegistered() {}

    /**
     * The required module set is borrowed unchanged from AmaliaVideoModuleDependencies.
     */
    override fun requiredDependencies(): Set<KClass<out AmaliaModule>> = AmaliaVideoModuleDependencies.requiredDependencies()

    override fun provideKoinModules(): List<Module> = videoModernUiModules
}
