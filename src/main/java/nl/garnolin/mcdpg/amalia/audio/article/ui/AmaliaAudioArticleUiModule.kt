/*
 * Holds the colours and font of the article audio embed as an Amalia module. It adds no Koin
 * definitions, needs no other module and does nothing on install or registration, so its settings
 * are read straight from the instance.
 */
package nl.garnolin.mcdpg.amalia.audio.article.ui

import android.content.Context
import dependencies.ModuleDependencies
import kotlin.reflect.KClass
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import nl.garnolin.mcdpg.amalia.module.definition.settings.AmaliaModuleSettingsColor
import nl.garnolin.mcdpg.amalia.module.definition.settings.AmaliaModuleSettingsFont
import org.koin.core.module.Module

/**
 * The article audio embed, in the given colours and font.
 */
class AmaliaAudioArticleUiModule(
    val background: AmaliaModuleSettingsColor,
    val onBackground: AmaliaModuleSettingsColor,
    val textFontFamily: AmaliaModuleSettingsFont,
) : AmaliaModule {
    override fun install(context: Context) {}

    override fun onRegistered() {}

    override fun requiredDependencies(): Set<KClass<out AmaliaModule>> = ModuleDependencies.none()

    override fun provideKoinModules(): List<Module> = emptyList()
}
