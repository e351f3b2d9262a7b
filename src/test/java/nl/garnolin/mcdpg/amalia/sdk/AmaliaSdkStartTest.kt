/*
 * Checks what the SDK install leaves in Koin: the module theme, the version in analytics events,
 * player session ids and the video UI's error text. tearDown stops Koin after each test.
 */
package nl.garnolin.mcdpg.amalia.sdk

import com.pritefen.R
import nl.garnolin.mcdpg.amalia.analytics.destination.video.VideoDestinationInteractionFactory
import nl.garnolin.mcdpg.amalia.analytics.destination.video.VideoDestinationPageType
import nl.garnolin.mcdpg.amalia.common.player.session.AmaliaPlayerSessionIdProvider
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import nl.garnolin.mcdpg.amalia.module.definition.settings.AmaliaModuleSettingsColor
import nl.garnolin.mcdpg.amalia.module.koin.AmaliaKoinModuleQualifiers
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.MyChannelsMediaSource
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.MyChannelsMediaSource.EmbedType
import nl.garnolin.mcdpg.amalia.sdk.version.AmaliaVersion
import nl.garnolin.mcdpg.amalia.theme.AmaliaThemeModule
import nl.garnolin.mcdpg.amalia.video.ui.AmaliaVideoUiModule
import nl.garnolin.mcdpg.amalia.video.ui.data.error.MCDPGVideoUiException
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** MainApplication has installed the SDK before each test. */
@RunWith(RobolectricTestRunner::class)
class AmaliaSdkStartTest {

    /**
     * This getter asks AmaliaKoinContext on every use instead of keeping a Koin from an earlier
     * test.
     */
    private val koin get() = AmaliaKoinContext.instance.requireKoin("test")

    @After
    fun tearDown() = stopKoin()

    @Test
    fun theStartInstallsTheSdk() {
        val theme = koin.get<AmaliaThemeModule>().theme
        // The brand colour is kept as a reference to the app's colour resource and not as a
        // resolved colour value.
        assertEquals(AmaliaModuleSettingsColor.Resource(R.color.mcdpg_orange), theme.colors.brandPrimary)

        val event = VideoDestinationInteractionFactory.createInteractionShareEvent("urn:1", VideoDestinationPageType.PLAYER, "mail")
        // A share event made by the static factory carries AmaliaVersion.NAME as player_version.
        assertEquals(AmaliaVersion.NAME, event.params["player_version"])

        val sessionIds = koin.get<AmaliaPlayerSessionIdProvider>()
        val first = sessionIds.newSessionId()
        // Every id starts with the same prefix, and two successive calls return different ids.
        assertTrue(first.startsWith("amalia-android-"))
        assertNotEquals(first, sessionIds.newSessionId())
    }

    @Test
    fun videoErrorTextOnlyForAFoxSportsVideoNotFound() {
        // The module is looked up by the qualifier for the AmaliaVideoUiModule class. The cast
        // fails if that qualifier holds some other module.
        val module = koin.get<AmaliaModule>(AmaliaKoinModuleQualifiers.getQualifier(AmaliaVideoUiModule::class))
        val transformer = (module as AmaliaVideoUiModule).errorMessageTransformer
        val notFound = MCDPGVideoUiException.VideoNotFoundException()
        val foxSports = MyChannelsMediaSource("p1", EmbedType.FoxSportsVideo)

        // Text is given only when both conditions hold: a VideoNotFoundException and a source of
        // EmbedType.FoxSportsVideo. The default embed type, or any other MCDPGVideoUiException,
        // gives null.
        assertEquals(
            RuntimeEnvironment.getApplication().getString(R.string.video_ui_error_foxsports_not_found),
            transformer.transform(notFound, foxSports),
        )
        assertNull(transformer.transform(notFound, MyChannelsMediaSource("p1")))
        assertNull(transformer.transform(object : MCDPGVideoUiException("other") {}, foxSports))
    }
}
