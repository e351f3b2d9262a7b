/*
 * Exercises VideoDestinationApi, resolved from the test Koin context, against the StubServer. Each
 * call takes an AmaliaVideoPageConfig and returns an AmaliaResult instead of throwing. A page
 * carries items and an optional next path, which getNextPage follows using two Int arguments. An
 * answer that can't be read comes back as SerializationError, and an unreachable server as
 * NetworkError.
 */
package nl.garnolin.mcdpg.amalia.destination.video.data.network

import backend.StubServer
import com.pritefen.startBackend
import kotlinx.coroutines.runBlocking
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoPageConfig
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoWallType
import nl.garnolin.mcdpg.amalia.destination.video.data.network.response.VideoPageResponse
import nl.garnolin.mcdpg.amalia.destination.video.ui.MCDPGVideoDestinationType
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.network.client.AmaliaHttpClient
import nl.garnolin.mcdpg.amalia.network.di.AmaliaKoinQualifierNetwork
import nl.garnolin.mcdpg.amalia.network.exception.AmaliaNetworkException
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** The app's wall client, as MainApplication installs it, against the stand-in back end. */
@RunWith(RobolectricTestRunner::class)
class VideoDestinationApiTest {

    private lateinit var backend: StubServer
    private val koin get() = AmaliaKoinContext.instance.requireKoin("test")
    private val api get() = koin.get<VideoDestinationApi>()
    private val config get() = koin.get<AmaliaVideoPageConfig>()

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
     * Unwraps a Success. A Failure makes the cast throw and fails the test.
     */
    private fun <T> AmaliaResult<T>.value() = (this as AmaliaResult.Success).value

    private fun AmaliaResult<VideoPageResponse>.titles() = value().items.map { it.title }

    @Test
    fun eachCallReachesItsPathWithTheMountpointAndPaging() = runBlocking {
        // The configured default is the VIDEOS wall with the VIDEOS destination type, and every
        // call below reuses it.
        assertEquals(AmaliaVideoPageConfig(AmaliaVideoWallType.VIDEOS, MCDPGVideoDestinationType.VIDEOS), config)
        assertEquals("Video", api.getHome(config).value().title)
        assertEquals(listOf("De Ochtendshow", "Stadsverhalen"), api.getShows(config).titles())
        assertEquals("Luister de podcast", api.getShowPage("ochtendshow", config).titles().first())
        assertEquals(listOf("Doelpunten van het weekend", "De Ochtendshow"), api.getSegmentPage("sport", config).titles())
        assertEquals(listOf("Het debat in twee minuten"), api.getKeywordPage("verkiezingen", config).titles())
        assertEquals(listOf("Gast: de burgemeester"), api.getProduction("1001", true, config).titles())

        val playlist = api.getPlaylistPage("nieuws-van-de-dag", config).value()
        // The first playlist page holds exactly DEFAULT_PAGE_SIZE items and names the path of the
        // rest.
        assertEquals(VideoDestinationApi.DEFAULT_PAGE_SIZE, playlist.items.size)
        assertEquals("playlists/nieuws-van-de-dag/items", playlist.next)
        // The two Int arguments select what comes back: 15, 15 returns two titles, while 1, 1
        // returns a single different one.
        val rest = api.getNextPage(playlist.next!!, 15, 15, config).value()
        assertEquals(listOf("Boeren protesteren", "Kermis trekt duizenden"), rest.map { it.title })
        assertEquals(listOf("Treinen rijden weer"), api.getNextPage(playlist.next!!, 1, 1, config).value().map { it.title })
        // A page with nothing after it has a null next.
        assertNull(api.getShowPage("stadsverhalen", config).value().next)
    }

    @Test
    fun failuresComeBackAsResults() = runBlocking {
        // No wall for this mountpoint, and no such show: the answer can't be read as a page.
        val play = AmaliaVideoPageConfig(AmaliaVideoWallType.VIDEOS, MCDPGVideoDestinationType.PLAY)
        assertEquals(AmaliaResult.Failure(AmaliaNetworkException.SerializationError), api.getHome(play))
        assertEquals(AmaliaResult.Failure(AmaliaNetworkException.SerializationError), api.getShowPage("onbekend", config))

        // The existing client is fetched while Koin is running. Its ktor client, base url and
        // settings are reused to build a new api aimed at the server, which is closed next.
        val client = koin.get<AmaliaHttpClient>(AmaliaKoinQualifierNetwork.mcWorldHttpClient)
        backend.close()
        val offline = VideoDestinationApi(AmaliaHttpClient(client.ktorClient, client.baseUrl, client.installSettings))
        // The request fails to connect and is returned as NetworkError, not thrown.
        assertEquals(AmaliaResult.Failure(AmaliaNetworkException.NetworkError), offline.getNextPage("playlists/x/items", 0, 15, config))
    }
}
