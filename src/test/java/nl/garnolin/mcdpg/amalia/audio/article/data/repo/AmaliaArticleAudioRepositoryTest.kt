/*
 * Exercises the article-audio repository and mapper as resolved from the test Koin context,
 * against a StubServer started before each test. A fetch returns an AmaliaResult, and a success
 * value is mapped to a playable together with metadata and tracking parameters supplied by the
 * caller. Failures come back as values, not as thrown exceptions. tearDown closes the server and
 * stops Koin, so every test starts with a new context.
 */
package nl.garnolin.mcdpg.amalia.audio.article.data.repo

import backend.StubServer
import com.pritefen.startBackend
import kotlinx.coroutines.runBlocking
import nl.garnolin.mcdpg.amalia.analytics.player.audio.AudioPlayerPlayerStartingMethod
import nl.garnolin.mcdpg.amalia.audio.article.data.domain.model.MCDPGArticleAudioMetadata
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.model.ShareInfo
import nl.garnolin.mcdpg.amalia.network.exception.AmaliaNetworkException
import nl.garnolin.mcdpg.amalia.player.common.playertype.PlaybackType
import nl.garnolin.mcdpg.amalia.player.modern.audio.model.AmaliaAudioTrackingParameters
import nl.garnolin.mcdpg.amalia.player.modern.audio.model.MCDPGAudioPlayerPlaybackMode
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** The repository as the SDK's set-up wires it, against the stand-in back end's clips. */
@RunWith(RobolectricTestRunner::class)
class AmaliaArticleAudioRepositoryTest {

    private lateinit var backend: StubServer
    /**
     * Resolved on each access instead of stored, because Koin is stopped in tearDown and a cached
     * instance would belong to a stopped context.
     */
    private val koin get() = AmaliaKoinContext.instance.requireKoin("test")
    private val repository get() = koin.get<AmaliaArticleAudioRepository>()

    @Before
    fun setUp() {
        backend = startBackend()
    }

    @After
    fun tearDown() {
        backend.close()
        stopKoin()
    }

    /**
     * Blocks the test thread on the suspending fetch so the result can be asserted directly.
     */
    private fun fetch(publicationId: String) = runBlocking { repository.fetchArticleAudioItem(publicationId) }

    /**
     * Casts to Failure and returns its exception. A Success here makes the cast throw, which fails
     * the test.
     */
    private fun failure(result: AmaliaResult<*>) = (result as AmaliaResult.Failure).e

    @Test
    fun aClipBecomesAPlayableWithItsShareInfo() {
        val item = (fetch("101") as AmaliaResult.Success).value
        val metadata = MCDPGArticleAudioMetadata("101", "Brand", "https://beeld.example/1.png", true, "https://www.pritefen.example/a101")
        val tracking = AmaliaAudioTrackingParameters(MCDPGAudioPlayerPlaybackMode.AudioBundle, AudioPlayerPlayerStartingMethod.AUTOPLAY, "s1")

        val playable = koin.get<AmaliaArticleAudioMapper>().itemToPlayable(metadata, item, tracking)

        assertEquals("101", playable.id)
        assertEquals(PlaybackType.Audio.Article, playable.type)
        // The expected url is built from the running server's baseUrl, so it holds whatever port
        // the server got.
        assertEquals(backend.baseUrl + "audio/aflevering.mp3", playable.url)
        assertEquals(3056L, playable.duration)
        assertEquals("Brand in de binnenstad", playable.title)
        // The share info pairs the metadata's share url with the fetched title (Brand in de
        // binnenstad), not with the metadata title Brand.
        assertEquals(ShareInfo("https://www.pritefen.example/a101", "Brand in de binnenstad"), playable.shareInfo)
        // isPremium follows the true flag passed in the metadata.
        assertTrue(playable.isPremium)
        assertEquals(tracking, playable.trackingParameters)
    }

    @Test
    fun noClipOrNoAudioIsAFailure() {
        // Both ids fail with IllegalArgumentException. Per the test name, one has no clip and the
        // other no audio.
        assertTrue(failure(fetch("999")) is IllegalArgumentException)
        assertTrue(failure(fetch("102")) is IllegalArgumentException)
    }

    @Test
    fun badJsonAndNetworkErrorsAreFailuresNotThrows() {
        // A body that can't be parsed is reported as the SerializationError case.
        assertEquals(AmaliaNetworkException.SerializationError, failure(fetch("103")))

        // Closing the server mid-test turns the next request into a connection failure, which
        // comes back as NetworkError instead of being thrown.
        backend.close()
        assertEquals(AmaliaNetworkException.NetworkError, failure(fetch("101")))
    }
}
