/*
 * Packs an overlay id, a theme resource, an optional access token and the serializable ad
 * properties into an intent for MCDPGVideoOverlayActivity, under that activity's own extra keys.
 */
package nl.garnolin.mcdpg.amalia.video.overlay.ui

import android.content.Context
import android.content.Intent
import nl.garnolin.mcdpg.amalia.video.overlay.data.MCDPGAmaliaVideoOverlayAdProperties
import nl.garnolin.mcdpg.amalia.video.overlay.ui.MCDPGVideoOverlayActivity.Companion.EXTRA_ACCESS_TOKEN
import nl.garnolin.mcdpg.amalia.video.overlay.ui.MCDPGVideoOverlayActivity.Companion.EXTRA_AD_PROPERTIES
import nl.garnolin.mcdpg.amalia.video.overlay.ui.MCDPGVideoOverlayActivity.Companion.EXTRA_OVERLAY_ID
import nl.garnolin.mcdpg.amalia.video.overlay.ui.MCDPGVideoOverlayActivity.Companion.EXTRA_STYLE

/**
 * Builds the intent of the legacy video overlay, themed with [style].
 */
object MCDPGAmaliaVideoOverlayFactory {
    /**
     * FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity start the intent. A style of 0
     * leaves the activity on its default theme, because onCreate only calls setTheme for a
     * non-zero style.
     */
    fun create(
        context: Context,
        overlayId: String,
        style: Int,
        accessToken: String?,
        properties: MCDPGAmaliaVideoOverlayAdProperties,
    ): Intent = Intent(context, MCDPGVideoOverlayActivity::class.java)
        .putExtra(EXTRA_OVERLAY_ID, overlayId)
        .putExtra(EXTRA_STYLE, style)
        .putExtra(EXTRA_ACCESS_TOKEN, accessToken)
        .putExtra(EXTRA_AD_PROPERTIES, properties)
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
}
