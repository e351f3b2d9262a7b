/*
 * Starts the full-screen audio player activity from an intent that the audio intent factory
 * builds.
 */
package nl.garnolin.mcdpg.amalia.miniplayer.ui.router

import android.content.Context
import android.content.Intent
import nl.garnolin.mcdpg.amalia.audio.playback.intent.MCDPGAudioIntentFactory

/**
 * Opens the full audio player from the miniplayer.
 */
class MiniplayerMediaRouter(
    private val context: Context,
    private val intentFactory: MCDPGAudioIntentFactory,
) {
    fun openFullscreenPlayer() {
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the injected Context is not an
        // Activity.
        context.startActivity(intentFactory.createAudioPlayerIntent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
