/*
 * An SDK module for podcast bookmarks with empty hooks and no Koin modules. It is a class rather
 * than an object, so each instance the app passes in is separate.
 */
package nl.garnolin.mcdpg.amalia.podcast.bookmark

import android.content.Context
import dependencies.ModuleDependencies
import kotlin.reflect.KClass
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import org.koin.core.module.Module

/**
 * The user's bookmarked podcasts.
 */
class AmaliaPodcastBookmarkModule : AmaliaModule {
    override fun install(context: Context) {}

    override fun onRegistered() {}

    override fun requiredDependencies(): Set<KClass<out AmaliaModule>> = ModuleDependencies.none()

    override fun provideKoinModules(): List<Module> = emptyList()
}
