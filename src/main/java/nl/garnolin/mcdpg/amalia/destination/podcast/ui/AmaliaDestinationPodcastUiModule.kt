package nl.garnolin.mcdpg.amalia.destination.podcast.ui

import android.content.Context
import androidx.annotation.DrawableRes
import dependencies.ModuleDependencies
import kotlin.reflect.KClass
import nl.garnolin.mcdpg.amalia.destination.common.data.AmaliaDestinationCommonDataModule
import nl.garnolin.mcdpg.amalia.destination.common.ui.AmaliaDestinationCommonUiModule
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.di.podcastDestinationModules
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import nl.garnolin.mcdpg.amalia.module.definition.settings.AmaliaModuleSettingsColor
import nl.garnolin.mcdpg.amalia.module.definition.settings.AmaliaModuleSettingsFont
import nl.garnolin.mcdpg.amalia.network.AmaliaNetworkModule
import org.koin.core.module.Module

/**
 * The podcast destination (the podcast tab): its brand colours and fonts, the app's [navigator]
 * for what lies outside it, its toolbar, and its features, asked each time one is checked.
 */
class AmaliaDestinationPodcastUiModule(
    val primaryColor: AmaliaModuleSettingsColor,
    val secondaryColor: AmaliaModuleSettingsColor,
    val navigator: MCDPGPodcastDestinationNavigator,
    val titleFont: AmaliaModuleSettingsFont? = null,
    val bodyFont: AmaliaModuleSettingsFont? = null,
    val toolbarText: String? = null,
    @DrawableRes val toolbarImage: Int? = null,
    val showTopLevelBackButton: Boolean = false,
    val featureProvider: () -> Set<MCDPGDestinationPodcastUiFeature> = { emptySet() },
) : AmaliaModule {
    override fun install(context: Context) {}

    override fun onRegistered() {}

    override fun requiredDependencies(): Set<KClass<out AmaliaModule>> = ModuleDependencies.create(
        AmaliaDestinationCommonDataModule::class,
        AmaliaDestinationCommonUiModule::class,
        AmaliaNetworkModule::class,
    )

    override fun provideKoinModules(): List<Module> = podcastDestinationModules
}

enum class MCDPGDestinationPodcastUiFeature { Favourites, Bookmark }

/**
 * Opens the app's screens that the destination leads to.
 */
fun interface MCDPGPodcastDestinationNavigator {
    /**
     * The user's list of bookmarked episodes.
     */
    fun openMyList()
}
