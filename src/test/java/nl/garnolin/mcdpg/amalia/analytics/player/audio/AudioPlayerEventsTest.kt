/*
 * Checks that the audio-player analytics factories turn one props model into an event whose params
 * map holds the event name, fixed default values and every prop. Each prop is written as text or
 * as a number. The props fixture is built once for each test instance. The playback test must
 * install the default-params provider before building its event, because player_version is read
 * from that provider.
 */
package nl.garnolin.mcdpg.amalia.analytics.player.audio

import org.junit.Assert.assertEquals
import org.junit.Test

class AudioPlayerEventsTest {

    private val props = AudioPlayerPlayerPropsModel(
        playerBrandedContent = true, playerContentId = "ep-1", playerDuration = 600, playerLivebroadcast = false,
        playerPlaybackDevice = AudioPlayerPlayerPlaybackDevice.ANDROID,
        playerPlaybackMode = AudioPlayerPlayerPlaybackMode.EMBED_PLAYLIST, playerPlaybackSpeed = "1.5",
        playerPosition = 42, playerResolution = "", playerSessionId = "s-1",
        playerStartingMethod = AudioPlayerPlayerStartingMethod.CLICKTOPLAY, playerSubtitles = AudioPlayerPlayerSubtitles.OFF,
        playerViewingMode = AudioPlayerPlayerViewingMode.DEFAULT, playerVisible = true, scene = AudioPlayerScene.CAR,
    )

    @Test
    fun playbackEventsMergeDefaultsNameAndProps() {
        // Installs the lambda that supplies default params. player_version below comes from it, so
        // this has to run before the factory call.
        DefaultAudioPlayerProvider.setDefaultParams { DefaultAudioPlayerParams("5.1") }

        val event = AudioPlayerPlaybackFactory.createPlaybackPlayerPauseEvent(props)

        assertEquals("player_pause", event.name)
        assertEquals("player_pause", event.params["name"])
        assertEquals("audio", event.params["player_content_type"])
        assertEquals("5.1", event.params["player_version"])
        // Enum props are written by their wire value, so EMBED_PLAYLIST becomes embed-playlist.
        // Int props such as position stay numbers, and Booleans become the strings true and false.
        assertEquals("embed-playlist", event.params["player_playback_mode"])
        assertEquals(42, event.params["player_position"])
        assertEquals("true", event.params["player_branded_content"])
        assertEquals("false", event.params["player_livebroadcast"])
        assertEquals("car", event.params["scene"])
        // 15 props from the fixture, plus 3 default params, plus the name key give 19 entries.
        // This shows that no key is dropped and none collides with another.
        assertEquals(15 + 3 + 1, event.params.size)
    }

    @Test
    fun errorAndInteractionEvents() {
        val error = AudioPlayerPlayerErrorFactory.createPlayerErrorPlayerErrorEvent("E42", props)
        assertEquals("player_error", error.name)
        assertEquals("E42", error.params["player_error_id"])

        val speed = AudioPlayerPlayerInteractionsFactory.createPlayerInteractionsPlayerAudioSpeedSelectedEvent(props)
        assertEquals(speed.name, speed.params["name"])

        val fullscreen = AudioPlayerPlayerInteractionsFactory.createPlayerInteractionsPlayerClickToFullscreenEvent(props)
        // The fullscreen interaction carries its own content_type of video, even in the audio
        // schema. It is a separate key from player_content_type.
        assertEquals("video", fullscreen.params["content_type"])

        val ad = AudioPlayerAdsFactory.createAdsPlayerAdStartedEvent(props)
        assertEquals("player_ad_started", ad.name)
    }
}
