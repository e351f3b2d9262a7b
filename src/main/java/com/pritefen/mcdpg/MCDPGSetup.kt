package com.pritefen.mcdpg

import android.content.Context
import com.pritefen.MainActivity
import com.pritefen.R
import games.GameDeeplinkProvider
import nl.garnolin.mcdpg.amalia.destination.common.ui.AmaliaDestinationCommonUiModule
import nl.garnolin.mcdpg.amalia.destination.video.ui.AmaliaDestinationVideoUiModule
import nl.garnolin.mcdpg.amalia.destination.video.ui.MCDPGVideoDestinationIcons
import nl.garnolin.mcdpg.amalia.destination.video.ui.MCDPGVideoDestinationType
import nl.garnolin.mcdpg.amalia.destination.video.ui.navigation.MCDPGVideoDestinationFeedbackLauncher
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import nl.garnolin.mcdpg.amalia.video.player.model.MCDPGAdTrackingProperties

/**
 * The app's media SDK set-up: the base set-up, with no car modules of its own; its destinations
 * are the video destination (the Video tab) and what the destinations share.
 */
class MCDPGSetup : BaseMCDPGSetup() {

    override fun provideAmaliaDestinationModules(
      context: Context,
      brand: String,
      userIdProvider: () -> String?,
      gameDeeplinkProvider: GameDeeplinkProvider,
      isGamesDestinationFeedbackEnabled: Boolean,
      isGamesPushSubscriptionEnabled: Boolean,
      isVideoFeedbackEnabled: Boolean,
    ): List<AmaliaModule> = listOf(
        AmaliaDestinationCommonUiModule(),
        AmaliaDestinationVideoUiModule(
            icons = MCDPGVideoDestinationIcons(play = R.drawable.amalia_ic_play_small),
            mountpoint = MCDPGVideoDestinationType.VIDEOS,
            // Read when a video opens, as the links' overlays read them.
            adPropertiesProvider = {
                PropertiesRetriever.retrieve().run { MCDPGAdTrackingProperties(advertisingId, cxsenseSeg, cxsenseSegM, dmpId, dmoi) }
            },
            feedbackLauncher = MCDPGVideoDestinationFeedbackLauncher {
                (it as? MainActivity)?.navController?.navigate(R.id.feedbackFragment)
            }.takeIf { isVideoFeedbackEnabled },
        ),
    )
}
