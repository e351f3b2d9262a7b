/*
 * Holds the error-text transformer and the fonts of the video screens. Other code reads them
 * through the module registry, as MCDPGEmbedControlledVideo does. Its lifecycle hooks do nothing,
 * it depends on no other module and it adds no Koin definitions.
 */
package nl.garnolin.mcdpg.amalia.video.ui

import android.content.Context
import dependencies.ModuleDependencies
import kotlin.reflect.KClass
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import nl.garnolin.mcdpg.amalia.video.ui.data.error.MCDPGVideoUiErrorMessageTransformer
import org.koin.core.module.Module

/**
 * The video screens: their fonts, and the app's own texts for playback errors.
 */
class AmaliaVideoUiModule(
    val errorMessageTransformer: MCDPGVideoUiErrorMessageTransformer,
    val videoUiFonts: AmaliaVideoUiFonts,
) : AmaliaModule {
    override fun install(context: Context) {}

    override fun onRegistered() {}

    override fun requiredDependencies(): Set<KClass<out AmaliaModule>> = ModuleDependencies.none()

    override fun provideKoinModules(): List<Module> = emptyList()
}
