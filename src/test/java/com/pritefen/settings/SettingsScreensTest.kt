/*
 * Checks the settings screens reached from the profile menu: the app info list, the dark-mode
 * choice and the colophon web page that follows the theme. setUp starts the stub backend, launches
 * MainActivity and opens the profile menu, so every test starts there. The login state lives in
 * the shared LoginSession, so tests that set it rely on tearDown clearing it for the next test.
 */
package com.pritefen.settings

import android.content.ClipboardManager
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import backend.StubServer
import com.dpg.auth.authentication.AuthenticationInfo
import com.dpg.auth.authentication.LoginSession
import com.google.firebase.installations.FirebaseInstallations
import com.pritefen.MainActivity
import com.pritefen.MainApplication
import com.pritefen.R
import com.pritefen.logInOnTheLoginScreen
import com.pritefen.settle
import com.pritefen.startBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class SettingsScreensTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<MainApplication>()
    private lateinit var backend: StubServer
    private lateinit var controller: ActivityController<MainActivity>
    private val activity get() = controller.get()

    @Before
    fun setUp() {
        backend = startBackend()
        // Built without an intent, so the app starts at its default destination before the profile
        // menu is tapped.
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        settle()
        compose.onNodeWithContentDescription("Profielmenu").performClick()
        settle()
    }

    @After
    fun tearDown() {
        controller.pause().stop().destroy()
        compose.waitForIdle()
        backend.close()
        // LoginSession outlives this activity, so a user set here would otherwise carry over into
        // later tests.
        LoginSession.authenticationInfo.value = null
    }

    private val destination get() = activity.resources.getResourceEntryName(activity.navController.currentDestination!!.id)

    private fun tap(text: String) = compose.onNodeWithText(text).performClick().also { settle() }

    private fun storedDarkMode() = PreferenceManager.getDefaultSharedPreferences(app).getString("key_dark_mode", null)

    /**
     * Lists the view and all its descendants recursively, depth first, with each parent before its
     * children.
     */
    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    /**
     * single() fails unless exactly one WebView is in the window; its shadow reports the URL that
     * was last loaded.
     */
    private fun shownPage() = shadowOf(views(activity.window.decorView).filterIsInstance<WebView>().single()).lastLoadedUrl

    @Test
    fun appInfoShowsTheAppAndDeviceAndALongPressCopiesAValue() {
        // A logged-in user whose sub, u7, must appear among the app info values.
        LoginSession.authenticationInfo.value = AuthenticationInfo(sub = "u7", accessToken = "t7")
        tap("App info")

        // The installation id comes from an asynchronous task; the loop keeps settling until the
        // task is complete, then reads its result.
        val installationId = FirebaseInstallations.getInstance().id.also { while (!it.isComplete) settle() }.result
        settle()
        // Each value must appear as text, including the device maker, model and OS release read
        // from Build.
        listOf("Pritefen", "8.70.1 (8700100)", installationId, "u7", "${Build.MANUFACTURER} ${Build.MODEL}", Build.VERSION.RELEASE, "N/A")
            .forEach { compose.onNodeWithText(it).assertExists() }
        // A long press on a value copies it to the clipboard and shows a toast.
        compose.onNodeWithText("u7").performTouchInput { longClick() }
        assertEquals("u7", app.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text)
        assertEquals("Gekopieerd naar het klembord", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun darkModeChoiceIsAppliedAtOnceAndKeptAndTheColophonFollowsIt() {
        LoginSession.authenticationInfo.value = AuthenticationInfo(sub = "u7", accessToken = "t7")
        tap("Colofon")
        // Before any choice is made, the colophon loads the light page.
        assertEquals("https://mobileapi.news.example/static/contact-info/NEWS-contactinfo-light.html", shownPage())
        activity.navController.popBackStack()
        settle()

        // For a logged-in user the choice applies at once: the default night mode switches, the
        // resolved primary background becomes the dark color, and the screen stays on the
        // dark-mode page.
        tap("Donkere modus")
        tap("Aan")
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        assertEquals(listOf("darkModeFragment", 0xFF121212.toInt()), listOf(destination, activity.getColor(R.color.primary_background)))
        // The stored preference holds the option's shown label.
        assertEquals("Aan", storedDarkMode())
        activity.navController.popBackStack()
        settle()

        tap("Colofon")
        // After the switch, the colophon loads the dark page.
        assertEquals("https://mobileapi.news.example/static/contact-info/NEWS-contactinfo-dark.html", shownPage())
    }

    @Test
    fun aGuestLogsInFirstAndTheChoiceIsAppliedAfterTheLogin() {
        // A guest with no authenticationInfo is sent to a login dialog first, and the night mode
        // stays at following the system.
        tap("Donkere modus")
        tap("Uit")
        assertEquals("darkModeLoginDialog", destination)
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode())

        tap("Inloggen")
        // After the login, the flow returns to the dark-mode page and only then applies and stores
        // the earlier choice.
        logInOnTheLoginScreen(activity)

        assertEquals("darkModeFragment", destination)
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
        assertEquals("Uit", storedDarkMode())
    }
}
