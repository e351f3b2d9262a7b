/*
 * Opens MainActivity under Robolectric with a StubServer and taps the Profielmenu icon in setUp,
 * so each test starts on the profile menu. It checks each item's destination, resolved to its
 * resource entry name, and the analytics line logged under the AnalyticsTracker tag, as well as
 * the login-gated items and logout. Login state lives in the shared LoginSession, so tearDown
 * clears its authentication info after destroying the activity and closing the server.
 */
package com.pritefen.profilemenu

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import backend.StubServer
import com.dpg.auth.authentication.LoginActivity
import com.dpg.auth.authentication.LoginSession
import com.pritefen.MainActivity
import com.pritefen.MainApplication
import com.pritefen.logInOnTheLoginScreen
import com.pritefen.settle
import com.pritefen.startBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class ProfileMenuFragmentTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<MainApplication>()
    private lateinit var backend: StubServer
    private lateinit var controller: ActivityController<MainActivity>
    /**
     * A getter over the controller, so the activity is only read after setUp has assigned it.
     */
    private val activity get() = controller.get()

    @Before
    fun setUp() {
        backend = startBackend()
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        settle()
        // The first settle lets the start screen finish loading; the second one lets the menu open
        // before any test runs.
        compose.onNodeWithContentDescription("Profielmenu").performClick()
        settle()
    }

    @After
    fun tearDown() {
        controller.pause().stop().destroy()
        compose.waitForIdle()
        backend.close()
        LoginSession.authenticationInfo.value = null
    }

    /**
     * Turns the current destination id back into its resource name, so tests compare names instead
     * of ids. The !! fails the test if there is no destination.
     */
    private val destination get() = activity.resources.getResourceEntryName(activity.navController.currentDestination!!.id)

    private fun tap(text: String) = compose.onNodeWithText(text).performClick().also { settle() }

    private fun back() = activity.navController.popBackStack().also { settle() }

    /**
     * Returns the message of the last line logged under AnalyticsTracker, as captured by
     * Robolectric's ShadowLog.
     */
    private fun lastEvent() = ShadowLog.getLogsForTag("AnalyticsTracker").last().msg

    @Test
    fun eachItemIsTrackedAndLeadsToItsScreen() {
        // Each item is tapped, checked and popped again, so every item starts from the menu. The
        // tracked text is the title in lower case.
        mapOf(
            "Colofon" to "colophonFragment",
            "Feedback" to "feedbackFragment",
            "Pushmeldingen" to "notificationsFragment",
            "Donkere modus" to "darkModeFragment",
            "App info" to "appInfoFragment",
            "Mijn lijst" to "bewaardefragment",
            "Gebruiksvoorwaarden" to "terms_of_use",
            "Klantenservice" to "webViewActivity",
        ).forEach { (title, screen) ->
            tap(title)
            assertEquals(screen, destination)
            assertEquals("menu_click {type=profile_menu, text=${title.lowercase()}}", lastEvent())
            back()
        }
        // Klantenservice is tapped once more after the loop to read the arguments passed to the
        // web view.
        tap("Klantenservice")
        val arguments = activity.navController.currentBackStackEntry!!.arguments!!
        assertEquals("https://www.pritefen.example/klantenservice", arguments.getString("WEBVIEW_URL"))
        assertEquals("Klantenservice", arguments.getString("WEBVIEW_TITLE"))
    }

    @Test
    fun loginGatedItemsOpenAfterLoginAndLogoutGoesBack() {
        // Without a login, Mijn account starts LoginActivity and the menu stays where it is.
        tap("Mijn account")
        assertEquals(LoginActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertEquals("profileMenuFragment", destination)

        tap("Abonnement")
        assertEquals("profileMenuFragment", destination)
        // After the login completes, the app goes on to the item that asked for it.
        logInOnTheLoginScreen(activity)
        assertEquals("webViewActivity", destination)
        assertEquals("https://www.pritefen.example/abonnement", activity.navController.currentBackStackEntry!!.arguments!!.getString("WEBVIEW_URL"))
        back()

        tap("Mijn account")
        assertEquals("https://www.pritefen.example/mijn-account", activity.navController.currentBackStackEntry!!.arguments!!.getString("WEBVIEW_URL"))
        back()

        tap("Privacy")
        val privacy = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, privacy.action)
        // The privacy link carries the session's access token as its token query parameter.
        assertEquals(LoginSession.accessToken, Uri.parse(privacy.dataString).getQueryParameter("token"))

        tap("Uitloggen")
        // Logging out clears the session and returns to nieuws_fragment. The last tracked click is
        // still privacy, so logout adds no line under this tag.
        assertNull(LoginSession.authenticationInfo.value)
        assertEquals("nieuws_fragment", destination)
        assertEquals("menu_click {type=profile_menu, text=privacy}", lastEvent())
    }
}
