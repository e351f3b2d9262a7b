/*
 * Presents the article audio data layer as an Amalia module. It does no work on install or
 * registration, requires no other modules, and contributes the Koin definitions in
 * audioArticleDataModules.
 */
package nl.garnolin.mcdpg.amalia.audio.article.data

import android.content.Context
import dependencies.ModuleDependencies
import kotlin.reflect.KClass
import nl.garnolin.mcdpg.amalia.audio.article.data.di.audioArticleDataModules
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import org.koin.core.module.Module

/**
 * The data of article audio: clips read aloud.
 */
object AmaliaAudioArticleDataModule : AmaliaModule {
    override fun install(context: Context) {}

    override fun onRegistered() {}

    override fun requiredDependencies(): Set<KClass<out AmaliaModule>> = ModuleDependencies.none()

    override fun provideKoinModules(): List<Module> = audioArticleDataModules
}
