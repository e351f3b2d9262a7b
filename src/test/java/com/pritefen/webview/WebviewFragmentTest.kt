/*
 * Opens web-view screens in MainActivity through deep links and checks each one's destination,
 * toolbar title and loaded URL. It also covers behavior specific to single screens: the progress
 * bar, the digital paper's consent script and JavaScript bridge, and the end-of-year screen's dark
 * mode, tracking and login cookie. Every activity built by open() is kept, so tearDown can destroy
 * them all before it closes the backend, stops Koin and clears the shared login session. The
 * helper properties reach the visible screen as the primary navigation fragment inside the
 * activity's primary navigation fragment, then read its views and the WebView's shadow state.
 */
package com.pritefen.webview

import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.appcompat.widget.Toolbar
import androidx.test.core.app.ApplicationProvider
import backend.StubServer
import com.dpg.auth.authentication.AuthenticationInfo
import com.dpg.auth.authentication.LoginSession
import com.google.gson.Gson
import com.pritefen.MainActivity
import com.pritefen.MainApplication
import com.pritefen.R
import com.pritefen.settle
import com.pritefen.startBackend
import com.pritefen.webviewfragments.digitalpaper.DigitalPaperFragment
import org.junit.After
import org.junit.Assert.assertEquals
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class WebviewFragmentTest {

    private val app = ApplicationProvider.getApplicationContext<MainApplication>()
    private lateinit var backend: StubServer
    /**
     * A test may open several activities; all of them are kept here for cleanup.
     */
    private val opened = mutableListOf<ActivityController<MainActivity>>()

    @Before
    fun setUp() {
        backend = startBackend()
    }

    @After
    fun tearDown() {
        opened.forEach { it.pause().stop().destroy() }
        backend.close()
        // Clears the global Koin context, since Koin cannot be started again while a context is
        // still running.
        stopKoin()
        LoginSession.authenticationInfo.value = null
    }

    private fun open(link: String): MainActivity {
        val intent = Intent(app, MainActivity::class.java).setAction(Intent.ACTION_VIEW).setData(Uri.parse(link))
        // The controller is recorded before settle(), so it is cleaned up even if settling throws.
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().also { opened += it }.get().also { settle() }
    }

    private val MainActivity.destination get() = resources.getResourceEntryName(navController.currentDestination!!.id)

    /**
     * The activity's primary navigation fragment is the nav host, and the host's own primary one
     * is the screen shown.
     */
    private val MainActivity.screen get() = supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment!!

    private val MainActivity.webView get() = screen.requireView().requireViewById<WebView>(R.id.webView)

    private val MainActivity.toolbarTitle get() = screen.requireView().requireViewById<Toolbar>(R.id.toolbar).title

    /**
     * Robolectric does not render pages; the shadow only remembers the last URL passed to loadUrl.
     */
    private val MainActivity.loadedUrl get() = shadowOf(webView).lastLoadedUrl

    @Test
    fun webPagesShowTheirTitleAndLoadTheirUrl() {
        val activity = open("https://www.pritefen.example/tv-gids")
        assertEquals("tvGuideFragment", activity.destination)
        assertEquals("Programma", activity.toolbarTitle)
        assertEquals("https://www.pritefen.example/tv-gids", activity.loadedUrl)

        val progressBar = activity.screen.requireView().requireViewById<View>(R.id.progressBar)
        // The client's page callbacks are called directly: a page start shows the progress bar,
        // and a finished page hides it with GONE.
        activity.webView.webViewClient.onPageStarted(activity.webView, activity.loadedUrl, null)
        assertEquals(View.VISIBLE, progressBar.visibility)
        activity.webView.webViewClient.onPageFinished(activity.webView, activity.loadedUrl)
        assertEquals(View.GONE, progressBar.visibility)

        // Each deep link replaces the screen in the same activity and must give its own
        // destination, title and URL.
        mapOf(
            "https://www.pritefen.example/voetbal" to listOf("footballCenterFragment", "Voetbalcenter", "https://www.pritefen.example/voetbal"),
            "https://www.pritefen.example/vacatures" to listOf("vacanciesFragment", "Vacatures", "https://www.pritefen.example/vacatures"),
            "https://www.pritefen.example/overlijdensberichten" to
                listOf("obituariesFragment", "Overlijdensberichten", "https://www.pritefen.example/overlijdensberichten"),
        ).forEach { (link, expected) ->
            activity.onDeepLink(Uri.parse(link), null)
            settle()
            assertEquals(expected, listOf(activity.destination, activity.toolbarTitle, activity.loadedUrl))
        }
    }

    @Test
    fun digitalPaperWritesConsentOnPageStartAndOpensPrintLinks() {
        val activity = open("https://www.pritefen.example/digitale-krant")
        assertEquals("Digitale krant", activity.toolbarTitle)
        assertEquals("https://www.pritefen.example/digitale-krant", activity.loadedUrl)

        // On page start the fragment runs a script that merges the consent values into the page's
        // localStorage; the test splits the call's prefix from its JSON argument.
        activity.webView.webViewClient.onPageStarted(activity.webView, activity.loadedUrl, null)
        val script = shadowOf(activity.webView).lastEvaluatedJavascript
        assertEquals("Object.assign(window.localStorage, ", script.substringBefore('{'))
        // Gson parses the object into a map of strings because every value in it is a quoted
        // string.
        assertEquals(
            mapOf("consent_performance" to "false", "consent_targeting" to "false", "consentManager_shown" to "true"),
            Gson().fromJson(script.substringAfter(", ").removeSuffix(");"), Map::class.java),
        )

        // The fragment registers its bridge under the name JsBridge, which page scripts call.
        val bridge = shadowOf(activity.webView).getJavascriptInterface("JsBridge") as DigitalPaperFragment.JsBridge
        // The relative url in the message is resolved against the paper host and opened as an
        // outside VIEW intent with FLAG_ACTIVITY_NEW_TASK set.
        bridge.postMessage("""{"url": "/api/print/2026-12-18"}""")
        shadowOf(app).nextStartedActivity.let {
            assertEquals(Intent.ACTION_VIEW, it.action)
            assertEquals("https://paper.news.example/api/print/2026-12-18", it.dataString)
            assertTrue(it.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        }

        // System back from the digital paper returns to the front page.
        activity.onBackPressedDispatcher.onBackPressed()
        settle()
        assertEquals("nieuws_fragment", activity.destination)
    }

    @Test
    fun digitalPaperReportsABadMessageToCrashlytics() {
        // Makes Crashlytics' debug output visible to ShadowLog, so the non-fatal reports can be
        // counted.
        ShadowLog.setLoggable("FirebaseCrashlytics", Log.DEBUG)
        val activity = open("https://www.pritefen.example/digitale-krant")
        val bridge = shadowOf(activity.webView).getJavascriptInterface("JsBridge") as DigitalPaperFragment.JsBridge

        // Malformed JSON and a null message are each reported as one non-fatal, and neither starts
        // an activity.
        bridge.postMessage("{not json")
        bridge.postMessage(null)
        settle()

        assertNull(shadowOf(app).nextStartedActivity)
        assertEquals(2, ShadowLog.getLogsForTag("FirebaseCrashlytics").count { it.msg.contains("non-fatal") })
    }

    @Test
    @Config(qualifiers = "night")
    fun endOfYearReloadsWithTheSessionCookieWhenTheLoginChanges() {
        val activity = open("https://www.pritefen.example/mijn-jaar")
        assertEquals("eoy_tool_fragment", activity.destination)
        assertEquals("Mijn jaar", activity.toolbarTitle)
        assertEquals("https://eoy.news.example", activity.loadedUrl)
        val cookies = CookieManager.getInstance()
        assertEquals(WebSettings.FORCE_DARK_ON, activity.webView.settings.forceDark)
        // Opening the screen logs a screen view with this name to the tracker.
        assertEquals("Mijn 2024", app.snowplowTracker.screenViews.last()["page_screen_name"])

        // The page is moved away from the start URL first, which shows that a login change reloads
        // the start URL instead of keeping the current page.
        activity.webView.loadUrl("https://eoy.news.example/2024")
        LoginSession.authenticationInfo.value = AuthenticationInfo(sub = "u1", accessToken = "t1")
        settle()
        // A login sets the access_token cookie for the site domain to the new token; a logout
        // below replaces the value and also reloads the start URL.
        assertEquals("access_token=t1", cookies.getCookie("https://www.news.example"))
        assertEquals("https://eoy.news.example", activity.loadedUrl)

        activity.webView.loadUrl("https://eoy.news.example/2024")
        LoginSession.authenticationInfo.value = null
        settle()
        assertEquals("access_token=", cookies.getCookie("https://www.news.example"))
        assertEquals("https://eoy.news.example", activity.loadedUrl)
    }
}
