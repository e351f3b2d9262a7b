/*
 * Drives the reducer directly: each test builds a default state with a chosen playback state and
 * content type, folds actions over it and compares the result. The cases cover Release being
 * final, ad events switching the content type, player state codes mapped per content type, where
 * Pause applies, error mapping, progress checks, seeking, speed and volume, and Stop.
 */
package nl.garnolin.mcdpg.amalia.video.player.state

import androidx.media3.common.PlaybackException
import com.google.ads.interactivemedia.v3.api.AdError
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent.AdEventType
import nl.garnolin.mcdpg.amalia.player.modern.core.mapping.AmaliaPlaybackExceptionMapper
import nl.garnolin.mcdpg.amalia.player.modern.model.player.AmaliaProgress
import nl.garnolin.mcdpg.amalia.player.modern.model.player.AmaliaProgress.Finite
import nl.garnolin.mcdpg.amalia.video.player.adEvent
import nl.garnolin.mcdpg.amalia.video.player.clipPlayable
import nl.garnolin.mcdpg.amalia.video.player.model.AmaliaVideoContentType
import nl.garnolin.mcdpg.amalia.video.player.model.AmaliaVideoPlayable
import nl.garnolin.mcdpg.amalia.video.player.model.AmaliaVideoPlayerConfigState
import nl.garnolin.mcdpg.amalia.video.player.model.AmaliaVideoPlayerPlaybackState
import nl.garnolin.mcdpg.amalia.video.player.model.AmaliaVideoPlayerPlaybackState.Ad
import nl.garnolin.mcdpg.amalia.video.player.model.AmaliaVideoPlayerPlaybackState.Content
import nl.garnolin.mcdpg.amalia.video.player.model.AmaliaVideoPlayerPlaybackState.Inactive
import nl.garnolin.mcdpg.amalia.video.player.model.AmaliaVideoPlayerState
import nl.garnolin.mcdpg.amalia.video.player.model.AmaliaVideoPlayerStateAction
import nl.garnolin.mcdpg.amalia.video.player.model.AmaliaVideoPlayerStateAction.Pause
import nl.garnolin.mcdpg.amalia.video.player.model.AmaliaVideoPlayerStateAction.PlayerStateChange
import nl.garnolin.mcdpg.amalia.video.player.model.AmaliaVideoPlayerStateAction.Progress
import nl.garnolin.mcdpg.amalia.video.player.model.AmaliaVideoPlayerStateAction.Seek
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VideoPlayerStateReducerTest {

    private val reducer = VideoPlayerStateReducer(AmaliaPlaybackExceptionMapper())
    private val playable = clipPlayable("http://127.0.0.1/")
    /**
     * 1000 ms of 5000 with half buffered; used as both input and expected value.
     */
    private val progress = Finite(position = 1000, duration = 5000, bufferedFraction = 0.5f)

    /**
     * Only playbackState and contentType differ from the default, so whole states can be compared
     * with assertEquals.
     */
    private fun state(playbackState: AmaliaVideoPlayerPlaybackState, contentType: AmaliaVideoContentType = AmaliaVideoContentType.VIDEO) =
        AmaliaVideoPlayerState.default(playable).copy(playbackState = playbackState, contentType = contentType)

    /**
     * Applies the actions left to right, each to the result of the one before; on lets a test
     * reduce against a live playable.
     */
    private fun AmaliaVideoPlayerState.after(vararg actions: AmaliaVideoPlayerStateAction, on: AmaliaVideoPlayable = playable) =
        actions.fold(this) { state, action -> reducer.reduce(on, state, action) }

    @Test
    fun releasedIsFinal() {
        val released = state(Content.Playing(progress)).after(AmaliaVideoPlayerStateAction.Release)
        assertEquals(Inactive.Released, released.playbackState)
        // assertSame: after Release each action returns the very same instance, not just an equal
        // one.
        assertSame(released, released.after(PlayerStateChange(3, true), AmaliaVideoPlayerStateAction.Stop, Seek(0)))
    }

    @Test
    fun adsTurnTheContentTypeToAdAndBack() {
        val inAd = state(Inactive.Unstarted).after(AdStateChange(AdEventType.LOADED), PlayerStateChange(3, true))
        // LOADED then code 3 with true gives Ad.Playing with AD as content type; with no Progress
        // action the progress stays Unknown.
        assertEquals(state(Ad.Playing(AmaliaProgress.Unknown), AmaliaVideoContentType.AD), inAd)
        assertEquals(AmaliaVideoContentType.AD, inAd.after(AdStateChange(AdEventType.STARTED)).contentType)
        assertEquals(state(Ad.Paused(AmaliaProgress.Unknown), AmaliaVideoContentType.AD), inAd.after(Pause))
        // ALL_ADS_COMPLETED gives Ad.Completed but sets the content type back to VIDEO, the
        // helper's default.
        assertEquals(state(Ad.Completed), inAd.after(AdStateChange(AdEventType.ALL_ADS_COMPLETED)))
        // After the pre-roll the content resumes while a mid-roll is still to come.
        val resumed = inAd.after(AdStateChange(AdEventType.CONTENT_RESUME_REQUESTED), PlayerStateChange(3, true))
        // The same code 3 with true now maps to Content.Playing, and the type is VIDEO again.
        assertEquals(state(Content.Playing(AmaliaProgress.Unknown)), resumed)
        assertEquals(AmaliaVideoContentType.AD, resumed.after(AdStateChange(AdEventType.LOADED)).contentType)

        val adError = AdError(AdError.AdErrorType.LOAD, AdError.AdErrorCode.VAST_EMPTY_RESPONSE, "no ads")
        val failed = inAd.after(AmaliaVideoPlayerStateAction.AdError(object : AdErrorEvent {
            override fun getError() = adError

            override fun getUserRequestContext(): Any = Unit
        }))
        // An ad error turns the type back to VIDEO and keeps the very same AdError object in
        // Ad.Error.
        assertEquals(AmaliaVideoContentType.VIDEO, failed.contentType)
        assertSame(adError, (failed.playbackState as Ad.Error).exception.adError)
    }

    @Test
    fun playerStatesMapToTheContentType() {
        // Traced: on an ad, code 2 keeps the progress in Ad.Buffering and 4 gives Ad.Completed; on
        // content, 1 gives Stopped with the progress, 2 Buffering, 3 with false Paused, 4
        // Completed, and 7 returns the same instance.
        val ad = state(Ad.Playing(progress), AmaliaVideoContentType.AD)
        assertEquals(Ad.Buffering(progress), ad.after(PlayerStateChange(2, false)).playbackState)
        assertEquals(Ad.Completed, ad.after(PlayerStateChange(4, false)).playbackState)
        val content = state(Content.Playing(progress))
        assertEquals(Inactive.Stopped(progress), content.after(PlayerStateChange(1, false)).playbackState)
        assertEquals(Content.Buffering(progress), content.after(PlayerStateChange(2, false)).playbackState)
        assertEquals(Content.Paused(progress), content.after(PlayerStateChange(3, false)).playbackState)
        assertEquals(Content.Completed, content.after(PlayerStateChange(4, false)).playbackState)
        assertSame(content, content.after(PlayerStateChange(7, true)))
    }

    @Test
    fun pausesOnlyFromBufferingOrPlaying() {
        assertEquals(Content.Paused(progress), state(Content.Buffering(progress)).after(Pause).playbackState)
        assertEquals(Ad.Paused(progress), state(Ad.Buffering(progress)).after(Pause).playbackState)
        // Seeking, Completed and Unstarted come back unchanged from Pause.
        for (unpausable in listOf(Content.Seeking(progress), Content.Completed, Inactive.Unstarted)) {
            assertEquals(unpausable, state(unpausable).after(Pause).playbackState)
        }
    }

    @Test
    fun playerErrorsAreMappedWithTheirCode() {
        val error = PlaybackException("offline", null, PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED)
        val failed = state(Content.Playing(progress)).after(AmaliaVideoPlayerStateAction.PlayerError(error)).playbackState as Content.Error
        // The mapped exception keeps the player's error code and has the original exception as its
        // cause.
        assertEquals(PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED, failed.exception.errorCode)
        assertSame(error, failed.exception.cause)
    }

    @Test
    fun progressIsFiniteInfiniteForLiveAndUnknownForBadValues() {
        val playing = state(Content.Playing(AmaliaProgress.Unknown))
        // Traced: (1000, 5000, 0.5) gives the same Finite as progress; live gives Infinite
        // whatever the numbers; a negative position or a zero duration gives Unknown.
        assertEquals(Content.Playing(progress), playing.after(Progress(1000, 5000, 0.5f, isLive = false)).playbackState)
        assertEquals(Content.Playing(AmaliaProgress.Infinite), playing.after(Progress(-1, 0, 0.5f, isLive = true)).playbackState)
        assertEquals(Content.Playing(AmaliaProgress.Unknown), playing.after(Progress(-1, 5000, 0.5f, isLive = false)).playbackState)
        assertEquals(Content.Playing(AmaliaProgress.Unknown), playing.after(Progress(5000, 0, 0.5f, isLive = false)).playbackState)
        // A buffered fraction of 1.2, outside 0 to 1, becomes 0f instead of being capped at 1.
        assertEquals(Content.Playing(progress.copy(bufferedFraction = 0f)), playing.after(Progress(1000, 5000, 1.2f, isLive = false)).playbackState)
        val seeking = state(Content.Seeking(progress))
        // While Seeking, progress updates leave the whole state equal, so the seek target is not
        // overwritten.
        assertEquals(seeking, seeking.after(Progress(2000, 5000, 0.5f, isLive = false)))
    }

    @Test
    fun seekKeepsTheDuration() {
        // Seek(3000) from Paused gives Seeking at 3000 of 5000 with the buffered fraction kept;
        // Seek(-1) and a seek from Completed change nothing.
        assertEquals(Content.Seeking(progress.copy(position = 3000)), state(Content.Paused(progress)).after(Seek(3000)).playbackState)
        assertEquals(Content.Paused(progress), state(Content.Paused(progress)).after(Seek(-1)).playbackState)
        assertEquals(Content.Completed, state(Content.Completed).after(Seek(3000)).playbackState)
    }

    @Test
    fun speedIsIgnoredForLiveVolumeIsKept() {
        val set = arrayOf(AmaliaVideoPlayerStateAction.SetPlaybackSpeed(1.5f), AmaliaVideoPlayerStateAction.SetVolume(0f))
        // The spread operator passes both actions; on a live playable the speed stays 1f while the
        // volume still becomes 0f.
        assertEquals(AmaliaVideoPlayerConfigState(speed = 1.5f, volume = 0f), state(Inactive.Unstarted).after(*set).configState)
        val live = clipPlayable("http://127.0.0.1/", isLive = true)
        assertEquals(AmaliaVideoPlayerConfigState(speed = 1f, volume = 0f), state(Inactive.Unstarted).after(*set, on = live).configState)
    }

    @Test
    fun stopKeepsTheProgressOfAdOrContent() {
        // Stop from Ad.Paused keeps the ad's progress in Inactive.Stopped; from Unstarted nothing
        // changes.
        assertEquals(Inactive.Stopped(progress), state(Ad.Paused(progress)).after(AmaliaVideoPlayerStateAction.Stop).playbackState)
        assertEquals(Inactive.Unstarted, state(Inactive.Unstarted).after(AmaliaVideoPlayerStateAction.Stop).playbackState)
    }

    /**
     * Named like the action class so that calls read as its constructor; it wraps the adEvent
     * fixture.
     */
    private fun AdStateChange(type: AdEventType) = AmaliaVideoPlayerStateAction.AdStateChange(adEvent(type))
}
