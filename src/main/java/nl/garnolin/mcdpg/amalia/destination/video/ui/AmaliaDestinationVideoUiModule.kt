/*
 * Describes the video destination as an Amalia module, holding the icons, the mountpoint, a lambda
 * for ad tracking properties and a lambda for feature flags. The router and feedback launcher are
 * mutable and may be null, so they can be set after construction. Only the Koin modules depend on
 * the configuration; registration, install and dependencies do nothing.
 */
package nl.garnolin.mcdpg.amalia.destination.video.ui

import android.content.Context

import dependencies.ModuleDependencies

import nl.garnolin.mcdpg.amalia.destination.video.ui.di.videoDestinationModules
import nl.garnolin.mcdpg.amalia.destination.video.ui.navigation.MCDPGVideoDestinationExternalRouter
import nl.garnolin.mcdpg.amalia.destination.video.ui.navigation.MCDPGVideoDestinationFeedbackLauncher
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import nl.garnolin.mcdpg.amalia.video.player.model.MCDPGAdTrackingProperties

class AmaliaDestinationVideoUiModule(
    internal val icons: MCDPGVideoDestinationIcons,
    internal val mountpoint: MCDPGVideoDestinationType,
    internal val adPropertiesProvider: () -> MCDPGAdTrackingProperties,
    internal val featureProvider: () -> Set<MCDPGVideoDestinationFeature> = { setOf() },
    @Suppress("MemberVisibilityCanBePrivate")
    var externalRouter: MCDPGVideoDestinationExternalRouter? = null,
    @Suppress("MemberVisibilityCanBePrivate")
    var feedbackLauncher: MCDPGVideoDestinationFeedbackLauncher? = null
) : AmaliaModule {
    // The mountpoint decides which Koin modules videoDestinationModules returns.
    override fun provideKoinModules() = videoDestinationModules(mountpoint)

    override fun onRegistered() {}

    override fun install(context: Context) {}

    override fun requiredDependencies() = ModuleDependencies.none()
}
