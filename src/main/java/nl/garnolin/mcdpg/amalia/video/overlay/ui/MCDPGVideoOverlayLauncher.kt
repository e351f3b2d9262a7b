/*
 * Starts MCDPGVideoOverlayActivity with the overlay id, the access token and the ad tracking
 * properties, stored under the activity's extra keys.
 */
package nl.garnolin.mcdpg.amalia.video.overlay.ui

import android.content.Context
import android.content.Intent
import nl.garnolin.mcdpg.amalia.video.overlay.ui.MCDPGVideoOverlayActivity.Companion.EXTRA_ACCESS_TOKEN
import nl.garnolin.mcdpg.amalia.video.overlay.ui.MCDPGVideoOverlayActivity.Companion.EXTRA_AD_PROPERTIES
import nl.garnolin.mcdpg.amalia.video.overlay.ui.MCDPGVideoOverlayActivity.Companion.EXTRA_OVERLAY_ID
import nl.garnolin.mcdpg.amalia.video.player.model.MCDPGAdTrackingProperties

/**
 * Opens the modern video overlay for one overlay id.
 */
object MCDPGVideoOverlayLauncher {
    fun launch(
        context: Context,
        overlayId: String,
        adTrackingProperties: MCDPGAdTrackingProperties,
        accessToken: String?,
    ) {
        // Unlike the factory, it writes no style extra, so the activity keeps its default theme.
        // It also adds no new-task flag, so the activity opens in the caller's task.
        context.startActivity(
            Intent(context, MCDPGVideoOverlayActivity::class.java)
                .putExtra(EXTRA_OVERLAY_ID, overlayId)
                .putExtra(EXTRA_ACCESS_TOKEN, accessToken)
                .putExtra(EXTRA_AD_PROPERTIES, adTrackingProperties)
        )
    }
}
