/*
 * Builds this app's list of media SDK modules by overriding one hook of BaseMCDPGSetup: the common
 * data and UI modules, a video destination mounted at VIDEOS, and a podcast destination styled
 * with the app's colours and fonts. The video module calls back into the app in three places: ad
 * properties come from PropertiesRetriever, podcast links go to a composable, and feedback opens
 * through MainActivity's nav controller. The podcast module's navigator and features come from app
 * resources and FeatureManager. Values inside lambdas are read when the SDK calls them, while
 * colours, fonts and the toolbar label are fixed when the list is built.
 */
package com.pritefen.mcdpg

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.Composable
import com.pritefen.MainActivity
import com.pritefen.MainTab
import com.pritefen.R
import features.FeatureManager
import games.GameDeeplinkProvider
import nl.garnolin.mcdpg.amalia.destination.common.data.AmaliaDestinationCommonDataModule
import nl.garnolin.mcdpg.amalia.destination.common.ui.AmaliaDestinationCommonUiModule
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.AmaliaDestinationPodcastUiModule
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.MCDPGDestinationPodcastUiFeature
import nl.garnolin.mcdpg.amalia.destination.video.ui.AmaliaDestinationVideoUiModule
import nl.garnolin.mcdpg.amalia.destination.video.ui.MCDPGVideoDestinationIcons
import nl.garnolin.mcdpg.amalia.destination.video.ui.MCDPGVideoDestinationType
import nl.garnolin.mcdpg.amalia.destination.video.ui.navigation.MCDPGVideoDestinationExternalRouter
import nl.garnolin.mcdpg.amalia.destination.video.ui.navigation.MCDPGVideoDestinationFeedbackLauncher
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import nl.garnolin.mcdpg.amalia.module.definition.settings.AmaliaModuleSettingsColor
import nl.garnolin.mcdpg.amalia.module.definition.settings.AmaliaModuleSettingsFont
import nl.garnolin.mcdpg.amalia.module.definition.settings.AmaliaModuleSettingsFontWeight
import nl.garnolin.mcdpg.amalia.video.player.model.MCDPGAdTrackingProperties

/**
 * The app's media SDK set-up: the base set-up, with no car modules of its own; its destinations
 * are the video destination (the Video tab), whose shows open their podcast in the podcast
 * destination, the podcast destination (the Podcasts tab), whose "my list" is the app's
 * listen-later link, and what the destinations share.
 */
class MCDPGSetup : BaseMCDPGSetup() {

    /**
     * The modules are returned in a fixed order, common ones first. adPropertiesProvider calls
     * PropertiesRetriever.retrieve, which needs PropertiesRetriever.init to have run first, or its
     * lateinit preferences throw. feedbackLauncher is null when isVideoFeedbackEnabled is false,
     * and when enabled it does nothing unless its argument is a MainActivity. The navigator's
     * intent is limited to this package and flagged NEW_TASK because context need not be an
     * activity. toolbarText takes the PODCASTS entry of main_tab_labels once, here.
     * featureProvider asks FeatureManager on each call and gives an empty set when listen-later is
     * off.
     */
    override fun provideAmaliaDestinationModules(
      context: Context,
      brand: String,
      userIdProvider: () -> String?,
      gameDeeplinkProvider: GameDeeplinkProvider,
      isGamesDestinationFeedbackEnabled: Boolean,
      isGamesPushSubscriptionEnabled: Boolean,
      isVideoFeedbackEnabled: Boolean,
    ): List<AmaliaModule> = listOf(
        AmaliaDestinationCommonDataModule,
        AmaliaDestinationCommonUiModule(),
        AmaliaDestinationVideoUiModule(
            icons = MCDPGVideoDestinationIcons(play = R.drawable.amalia_ic_play_small),
            mountpoint = MCDPGVideoDestinationType.VIDEOS,
            // Read when a video opens, as the links' overlays read them.
            adPropertiesProvider = {
                PropertiesRetriever.retrieve().run { MCDPGAdTrackingProperties(advertisingId, cxsenseSeg, cxsenseSegM, dmpId, dmoi) }
            },
            externalRouter = object : MCDPGVideoDestinationExternalRouter {
                // Composable because the router's member is. It passes the podcast id and back
                // callback unchanged to PodcastDestinationFromVideoDestination.
                @Composable
                override fun PodcastDestination(podcastId: String, onBack: () -> Unit) =
                    PodcastDestinationFromVideoDestination(podcastId, onBack)
            },
            feedbackLauncher = MCDPGVideoDestinationFeedbackLauncher {
                (it as? MainActivity)?.navController?.navigate(R.id.feedbackFragment)
            }.takeIf { isVideoFeedbackEnabled },
        ),
        AmaliaDestinationPodcastUiModule(
            primaryColor = AmaliaModuleSettingsColor.Resource(R.color.mcdpg_orange),
            secondaryColor = AmaliaModuleSettingsColor.Resource(R.color.mcdpg_secondary),
            navigator = {
                context.startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.podcast_my_list_link)))
                        .setPackage(context.packageName)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                )
            },
            titleFont = AmaliaModuleSettingsFont.Resource(R.font.montserrat_normal_700, AmaliaModuleSettingsFontWeight(700)),
            bodyFont = AmaliaModuleSettingsFont.Resource(R.font.montserrat_normal_400, AmaliaModuleSettingsFontWeight(400)),
            toolbarText = context.resources.getStringArray(R.array.main_tab_labels)[MainTab.PODCASTS.index],
            featureProvider = {
                setOfNotNull(MCDPGDestinationPodcastUiFeature.Bookmark.takeIf { FeatureManager.isEnabled("FEATURE_LISTEN_LATER") })
            },
        ),
    )
}
