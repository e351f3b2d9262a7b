/*
 * Drives MainActivity's deep-link handling end to end under Robolectric, with the app's back-end
 * setting pointed at a StubServer for each test. A test opens the activity with a launcher or VIEW
 * intent, or feeds more links to a running one through onDeepLink, and settles the main looper. It
 * then checks either the navigation destination, tab and arguments, or the intent that the
 * activity started. Opened activities are kept so that tearDown can destroy them before the server
 * closes.
 */
package com.pritefen

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import backend.StubServer
import com.dpg.auth.authentication.LoginActivity
import com.pritefen.reportnews.ReportNewsActivity
import java.io.File
import java.nio.file.Files
import nl.garnolin.mcdpg.amalia.audio.playback.intent.MCDPGAudioIntentFactory
import nl.garnolin.mcdpg.amalia.video.overlay.ui.MCDPGVideoOverlayActivity
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class DeeplinkActivityTest {

    private val app = ApplicationProvider.getApplicationContext<MainApplication>()
    private lateinit var backend: StubServer
    private val opened = mutableListOf<ActivityController<MainActivity>>()

    @Before
    fun setUp() {
        backend = startBackend()
    }

    @After
    fun tearDown() {
        // Destroys the opened activities and settles so that their pending back-end calls finish
        // before the server closes. stopKoin then clears Koin's global context so that Koin can be
        // started again in the next test.
        opened.forEach { it.pause().stop().destroy() }
        settle()
        backend.close()
        stopKoin()
    }

    /**
     * With no link the intent has no action, as in a plain launch; with a link it becomes
     * ACTION_VIEW on the parsed Uri. setup() runs the activity up to resumed, and settle() lets
     * the back end's answers arrive before the caller asserts.
     */
    private fun open(link: String? = null): MainActivity {
        val intent = Intent(app, MainActivity::class.java)
        link?.let { intent.setAction(Intent.ACTION_VIEW).data = Uri.parse(it) }
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().also { opened += it }.get().also { settle() }
    }

    private fun MainActivity.follow(link: String) = onDeepLink(Uri.parse(link), null).also { settle() }

    /**
     * Resource entry name of the current nav destination, for example "nieuws_fragment". The !!
     * throws when the controller has no destination.
     */
    private val MainActivity.destination get() = resources.getResourceEntryName(navController.currentDestination!!.id)

    private val MainActivity.args get() = navController.currentBackStackEntry!!.arguments!!

    /**
     * Pops the next intent started through the application, or gives null when none is left, so
     * each call sees the next start in order.
     */
    private fun started() = shadowOf(app).nextStartedActivity

    @Test
    fun launcherIntentOpensTheNewsSection() {
        val activity = open()

        assertEquals("nieuws_fragment", activity.destination)
        assertEquals(MainTab.NEWS, activity.currentTab)
    }

    @Test
    fun articleLinkNavigatesWithItsArguments() {
        // The id after "~a" in the last path part, here "123", becomes both the one-element
        // articleIds array and the selected id.
        val activity = open("https://www.pritefen.example/nieuws/binnenland/brand~a123")

        assertEquals("detail_fragment", activity.destination)
        assertArrayEquals(arrayOf("123"), activity.args.getStringArray("articleIds"))
        assertEquals("123", activity.args.getString("selectedArticleId"))
        assertFalse(activity.args.getBoolean("fromWidgetOpen"))

        // The widget scheme reaches the same screen but sets fromWidgetOpen.
        activity.follow("pritefen://widget/artikel/9")
        assertEquals("9", activity.args.getString("selectedArticleId"))
        assertTrue(activity.args.getBoolean("fromWidgetOpen"))
    }

    @Test
    fun sectionLinkNavigatesWithKeyAndTitle() {
        val activity = open("https://www.pritefen.example/sectie/weather")

        assertEquals("sections_view_pager_fragment", activity.destination)
        assertEquals("weather", activity.args.getString("key"))
        assertEquals(app.getString(R.string.composition_section_weer), activity.args.getString("title"))
    }

    @Test
    fun videoLinkSwitchesToTheVideoTab() {
        val activity = open("https://www.pritefen.example/video/series")

        assertEquals(MainTab.VIDEO, activity.currentTab)
        assertEquals("videoHomeFragment", activity.destination)
        assertEquals("/video/series", activity.args.getString("deeplink_videos"))
    }

    @Test
    fun linkWithoutTabOpensOnTheNewsTab() {
        // Opens on the video tab first, so the NEWS assertion below shows that the tab changes
        // back.
        val activity = open("https://www.pritefen.example/video/series")

        activity.follow("https://www.pritefen.example/luister-later")

        assertEquals(MainTab.NEWS, activity.currentTab)
        assertEquals("bewaardefragment", activity.destination)
        assertTrue(activity.args.getBoolean("podcasts_tab_active"))
    }

    @Test
    fun linksOutsideTheNavigationStartTheirIntents() {
        val activity = open("mailto:tip@pritefen.example")
        started().let {
            assertEquals(Intent.ACTION_SENDTO, it.action)
            assertEquals("mailto:tip@pritefen.example", it.dataString)
        }

        // Each follow starts one intent, and started() reads them off in the same order.
        activity.follow("https://www.pritefen.example/podcast/aflevering/77")
        started().let {
            assertEquals(MCDPGAudioIntentFactory.ACTION_PLAY_PODCAST, it.action)
            assertEquals("77", it.getStringExtra(MCDPGAudioIntentFactory.EXTRA_PODCAST_ID))
        }

        activity.follow("https://www.pritefen.example/video/4455")
        started().let {
            assertEquals(MCDPGVideoOverlayActivity::class.java.name, it.component!!.className)
            assertEquals("4455", it.getStringExtra(MCDPGVideoOverlayActivity.EXTRA_OVERLAY_ID))
        }

        activity.follow("https://www.pritefen.example/tip-de-redactie")
        assertEquals(ReportNewsActivity::class.java.name, started().component!!.className)

        // The url query parameter is percent-encoded in the link and appears decoded as the
        // started intent's data.
        activity.follow("pritefen://extern?url=https%3A%2F%2Fwinkel.example%2F")
        started().let {
            assertEquals(Intent.ACTION_VIEW, it.action)
            assertEquals("https://winkel.example/", it.dataString)
        }
    }

    @Test
    fun loginLinkLogsInAndThenFollowsTheLinkAgain() {
        // The login link starts LoginActivity for a result with request code 12, and the activity
        // stays on the news screen meanwhile.
        val activity = open("https://www.pritefen.example/inloggen?redirect=https://www.pritefen.example/bewaard")

        val login = shadowOf(activity).nextStartedActivityForResult
        assertEquals(12, login.requestCode)
        assertEquals(LoginActivity::class.java.name, login.intent.component!!.className)
        assertEquals("nieuws_fragment", activity.destination)

        // Handing back RESULT_OK with the login intent's data makes the activity follow the
        // redirect, which reaches bewaardefragment.
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_OK, Intent().setData(login.intent.data))
        settle()
        assertEquals("bewaardefragment", activity.destination)
    }

    @Test
    fun unknownActionDoesNothing() {
        // Writes a rules file with one rule whose action the app does not know.
        // startBackend(rules) points the back-end setting at this second server, and use closes
        // that server afterwards.
        val rules = Files.createTempDirectory("rules").toFile()
        File(rules, "deeplinks.json").writeText("""{"rules": [{"match": "^x:", "action": "HANDLE_SOMETHING_NEW"}]}""")
        startBackend(rules).use {
            val activity = open("x:y")

            assertEquals("nieuws_fragment", activity.destination)
            assertNull(started())
        }
    }
}
