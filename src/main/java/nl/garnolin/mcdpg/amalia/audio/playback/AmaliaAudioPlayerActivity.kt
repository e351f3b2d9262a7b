package nl.garnolin.mcdpg.amalia.audio.playback

import android.app.Activity

/**
 * The SDK's audio player screen, opened by [intent.MCDPGAudioIntentFactory] intents. Its player
 * view is not part of this app yet.
 */
class AmaliaAudioPlayerActivity : Activity()
