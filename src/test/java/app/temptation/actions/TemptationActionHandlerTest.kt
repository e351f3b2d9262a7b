/*
 * Starts a stub backend and MainActivity, then resolves a premium paywall view from the Temptation
 * SDK. Each test taps the paywall's buttons by label and checks the activities started, the
 * navigation destination, the login session or the paywall's visibility. Started intents pile up
 * in the application shadow, so setUp drains those from the launch and each test sees only intents
 * from its own taps. LoginSession is global, so tearDown clears it for the next test.
 */
package app.temptation.actions

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.browser.customtabs.CustomTabsIntent
import backend.StubServer
import com.dpg.auth.authentication.AuthenticationInfo
import com.dpg.auth.authentication.LoginActivity
import com.dpg.auth.authentication.LoginSession
import com.pellatix.temptationsdk.Temptation
import com.pellatix.temptationsdk.data.model.SdkErrorType
import com.pellatix.temptationsdk.domain.ResolveDelegate
import com.pritefen.MainActivity
import com.pritefen.R
import com.pritefen.onboarding.PrivacyConsentTCF2Activity
import com.pritefen.startBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Each action of a premium article's paywall, through the handlers that MainActivity registers at its start. */
@RunWith(RobolectricTestRunner::class)
class TemptationActionHandlerTest {

    private lateinit var backend: StubServer
    private lateinit var controller: ActivityController<MainActivity>
    /**
     * Read from the controller on every use.
     */
    private val activity get() = controller.get()
    /**
     * Assigned by the resolve callback; the taps look for their buttons among its direct children.
     */
    private lateinit var paywall: View
    /**
     * The shadow's nextStartedActivity hands out queued intents one at a time and returns null
     * once none are left.
     */
    private val app get() = shadowOf(activity.application)

    @Before
    fun setUp() {
        backend = startBackend()
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        resolvePaywall()
        // The sequence ends at the first null, so count empties the queue of intents started
        // during launch.
        generateSequence { app.nextStartedActivity }.count()
    }

    /**
     * Requires a non-null view from resolved. The error callback throws the SDK's exception.
     */
    private fun resolvePaywall() = Temptation.getInstance(activity).resolve(activity, mapOf("premium" to "true"), object : ResolveDelegate {
        override fun resolved(view: View?) { paywall = view!! }

        override fun error(type: SdkErrorType, exception: Exception) = throw exception
    })

    @After
    fun tearDown() {
        // Runs the activity through its whole shutdown, then lets pending main-thread work finish
        // before the session is cleared and the backend closed.
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
        // Signs out globally so a session set by one test does not carry over into the next.
        LoginSession.authenticationInfo.value = null
        backend.close()
    }

    /**
     * Finds exactly one direct child Button with this text; single throws when there is none or
     * there are several. After the click, the looper runs the work the handler posted.
     */
    private fun tap(label: String) {
        (0 until (paywall as ViewGroup).childCount).map { (paywall as ViewGroup).getChildAt(it) }
            .single { it is Button && it.text == label }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Drains every queued intent. reversed makes the list read in the order the intents were
     * started.
     */
    private fun started(): List<Intent> = generateSequence { app.nextStartedActivity }.toList().reversed()

    /**
     * Any visibility other than VISIBLE counts as closed.
     */
    private val paywallShows get() = paywall.visibility == View.VISIBLE

    @Test
    fun openUrlOpensAnExternalLinkOutsideTheAppAndAnotherInTheInAppBrowser() {
        tap("Waarom Premium?")
        // One link opens outside the app as a VIEW intent that is kept out of recents.
        val external = started().single()
        assertEquals(Intent.ACTION_VIEW, external.action)
        assertEquals("https://abonnement.pritefen.example/voordelen", external.dataString)
        // Tests the single flag bit within the intent's flags.
        assertTrue(external.flags and Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS != 0)

        tap("Veelgestelde vragen")
        // The other link opens in a Custom Tab, recognised by the title-visibility extra that
        // CustomTabsIntent adds.
        val inApp = started().single()
        assertEquals("https://abonnement.pritefen.example/vragen", inApp.dataString)
        assertTrue(inApp.hasExtra(CustomTabsIntent.EXTRA_TITLE_VISIBILITY_STATE))
    }

    @Test
    fun navigateStartsMainActivityWithTheLink() {
        tap("Lees gratis: de brand")
        // Navigation starts MainActivity itself, with the article link as its data.
        val intent = started().single()
        assertEquals(MainActivity::class.java.name, intent.component?.className)
        assertEquals("https://www.pritefen.example/nieuws/binnenland/brand~a101", intent.dataString)
    }

    @Test
    fun startSubscriptionAsksForALoginOnlyWhenSignedOut() {
        tap("Word abonnee")
        // Signed out, the tap starts LoginActivity first, then an intent with no explicit
        // component.
        assertEquals(listOf(LoginActivity::class.java.name, null), started().map { it.component?.className })

        // Setting authentication info signs in, so the same tap now starts only the browser on the
        // subscription page.
        LoginSession.authenticationInfo.value = AuthenticationInfo("u1", "token")
        tap("Word abonnee")
        val browser = started().single()
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("https://abonnement.pritefen.example/premium", browser.dataString)
    }

    @Test
    fun linkSubscriptionAndTermsOfUseOpenTheirDestinations() {
        tap("Ik heb al een abonnement")
        // These two labels move the activity's own navigation graph instead of starting an
        // activity.
        assertEquals(R.id.link_subscription, activity.navController.currentDestination?.id)
        tap("Voorwaarden")
        assertEquals(R.id.terms_of_use, activity.navController.currentDestination?.id)
    }

    @Test
    fun loginAndRegisterCloseThePaywallAndOpenTheLoginScreenWithTheTemptationsDrivers() {
        for (label in listOf("Inloggen", "Account maken")) {
            // The previous tap closed the paywall, so each label gets a freshly resolved one.
            resolvePaywall()
            tap(label)
            val login = started().single()
            assertEquals(LoginActivity::class.java.name, login.component?.className)
            // The login screen gets its permission source, the analytics screen name and the
            // temptation flag as extras.
            assertEquals("temptation_cb", login.getStringExtra("permission_source"))
            assertEquals("premium-article", login.getStringExtra("analytics_screen_name"))
            assertTrue(login.getBooleanExtra("from_temptation", false))
            // The tap also hides the paywall.
            assertFalse(paywallShows)
        }
    }

    @Test
    fun logoutSignsOutAndClosesThePaywall() {
        // Sign in first so that logout has a session to end; afterwards there is no access token.
        LoginSession.authenticationInfo.value = AuthenticationInfo("u1", "token")
        tap("Uitloggen")
        assertNull(LoginSession.accessToken)
        assertFalse(paywallShows)
    }

    @Test
    fun inAppPrivacyOpensTheDismissibleConsentScreen() {
        tap("Privacy")
        val consent = started().single()
        assertEquals(PrivacyConsentTCF2Activity::class.java.name, consent.component?.className)
        // The consent screen opens with is_dismissible set to true.
        assertTrue(consent.getBooleanExtra("is_dismissible", false))
    }

    @Test
    fun dismissClosesThePaywall() {
        tap("Niet nu")
        assertFalse(paywallShows)
        // Dismiss only hides the paywall and starts no activity.
        assertTrue(started().isEmpty())
    }
}
