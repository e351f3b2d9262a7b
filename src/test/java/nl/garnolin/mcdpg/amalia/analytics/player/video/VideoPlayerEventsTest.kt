/*
 * Checks the video-player analytics factories in the same way: it installs the default-params
 * provider, builds events from one props fixture and compares the params by key. Events that need
 * extra arguments, such as an error id or a clicked content id, take them before the props and
 * store them under their own keys.
 */
package nl.garnolin.mcdpg.amalia.analytics.player.video

import org.junit.Assert.assertEquals
import org.junit.Test

class VideoPlayerEventsTest {

    private val props = VideoPlayerPlayerPropsModel(
        playerBrandedContent = false, playerContentId = "vid-1", playerDuration = 90, playerLivebroadcast = true,
        playerPlaybackDevice = VideoPlayerPlayerPlaybackDevice.CHROMECAST,
        playerPlaybackMode = VideoPlayerPlayerPlaybackMode.NATIVE_EMBED, playerPlaybackSpeed = "1",
        playerPosition = 15, playerResolution = "720p", playerSessionId = "s-2",
        playerStartingMethod = VideoPlayerPlayerStartingMethod.AUTOPLAY, playerSubtitles = VideoPlayerPlayerSubtitles.DUTCH,
        playerViewingMode = VideoPlayerPlayerViewingMode.FULLSCREEN, playerVisible = false, scene = VideoPlayerScene.DEFAULT,
    )

    @Test
    fun playbackEventsMergeDefaultsNameAndProps() {
        // Only the player version is passed here. yaml_version, asserted as 0.0.3 below, is not
        // among the values given to this provider.
        DefaultVideoPlayerProvider.setDefaultParams { DefaultVideoPlayerParams("2025.1.0") }

        val event = VideoPlayerPlaybackFactory.createPlaybackPlayerStartedFiredOnceEvent(props)

        assertEquals("player_started", event.name)
        assertEquals("player_started", event.params["name"])
        assertEquals("video", event.params["player_content_type"])
        assertEquals("0.0.3", event.params["yaml_version"])
        assertEquals("chromecast", event.params["player_playback_device"])
        // Each enum keeps its own wire spelling: CHROMECAST gives chromecast but DUTCH gives
        // Dutch. Casing therefore follows each enum, not one shared rule.
        assertEquals("Dutch", event.params["player_subtitles"])
        assertEquals("true", event.params["player_livebroadcast"])
        assertEquals("false", event.params["player_visible"])
        // Booleans come out as strings while duration stays the Int 90.
        assertEquals(90, event.params["player_duration"])
    }

    @Test
    fun eventsWithExtraArguments() {
        val error = VideoPlayerPlayerErrorFactory.createPlayerErrorPlayerErrorEvent("404", props)
        assertEquals("player_error", error.name)
        assertEquals("404", error.params["player_error_id"])

        val clickout = VideoPlayerPlayerInteractionsFactory.createPlayerInteractionsPlayerClickoutEvent("vid-2", props)
        assertEquals("player_clickout", clickout.name)
        // The extra argument vid-2 lands under content_id, apart from the fixture's
        // player_content_id of vid-1.
        assertEquals("vid-2", clickout.params["content_id"])

        val airplay = VideoPlayerAirPlayFactory.createAirPlayVideoplayerAirplayStartedEvent(props)
        assertEquals("videoplayer_airplay_started", airplay.name)
    }
}
