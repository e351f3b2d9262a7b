package nl.garnolin.mcdpg.amalia.video.overlay.ui

import android.app.Activity
import android.os.Bundle

/**
 * The full-screen video overlay, opened by [MCDPGVideoOverlayLauncher] and
 * [MCDPGAmaliaVideoOverlayFactory] for one overlay id. Its player is not part of this app yet.
 */
class MCDPGVideoOverlayActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        intent.getIntExtra(EXTRA_STYLE, 0).takeIf { it != 0 }?.let(::setTheme)
        super.onCreate(savedInstanceState)
    }

    companion object {
        const val EXTRA_OVERLAY_ID = "overlay_id"
        const val EXTRA_STYLE = "style"
        const val EXTRA_ACCESS_TOKEN = "access_token"
        const val EXTRA_AD_PROPERTIES = "ad_properties"
    }
}
