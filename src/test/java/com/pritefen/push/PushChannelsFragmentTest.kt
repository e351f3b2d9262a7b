/*
 * Opens the push-channels screen through its link, against a StubServer that serves a per-test
 * copy of the stub data. The switches are checked against the server's own record of
 * subscriptions, which subscribed reads back over HTTP. Tests edit or move pushchannels.json in
 * that copy to set the starting state or to make the load fail. They also turn notifications off
 * and on in the Robolectric notification manager to cover the permission path. tearDown destroys
 * the activity, if one was opened, before closing the server.
 */
package com.pritefen.push

import android.Manifest
import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import backend.StubServer
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.pritefen.MainActivity
import com.pritefen.MainApplication
import com.pritefen.settle
import com.pritefen.startBackend
import java.io.File
import java.net.URL
import java.nio.file.Files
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

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class PushChannelsFragmentTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<MainApplication>()
    private val data = Files.createTempDirectory("data").toFile()
    private lateinit var backend: StubServer
    /**
     * Stays null until open runs, so tearDown only destroys an activity that was actually built.
     */
    private var controller: ActivityController<MainActivity>? = null

    @Before
    fun setUp() {
        File(System.getProperty("stubs.data")).copyRecursively(data)
        backend = startBackend(data)
    }

    @After
    fun tearDown() {
        controller?.pause()?.stop()?.destroy()
        compose.waitForIdle()
        backend.close()
    }

    private fun open(): MainActivity {
        // The link alone selects the screen, and the test below checks that it lands on
        // aantipsmelden.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.pritefen.example/pushmeldingen")).setClass(app, MainActivity::class.java)
        controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        settle()
        return controller!!.get()
    }

    private fun tap(text: String) = compose.onNodeWithText(text).performClick().also { settle() }

    private fun shows(text: String) = compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    /** The subscriptions as the push service holds them. */
    private fun subscribed() = Gson().fromJson(URL(backend.baseUrl + "push/channels").readText(), JsonObject::class.java)
        .getAsJsonArray("channels").associate { it.asJsonObject["categoryId"].asString to it.asJsonObject["subscriptionState"].asBoolean }

    @Test
    fun theLinkListsTheChannelsAndASwitchSubscribesOrUnsubscribes() {
        val activity = open()
        assertEquals("aantipsmelden", activity.resources.getResourceEntryName(activity.navController.currentDestination!!.id))
        assertEquals(true, shows("Nieuws uit je eigen regio"))

        tap("Mijn regio")
        compose.onAllNodes(isToggleable())[0].performClick()
        // Settling after the switch lets its request reach the server before the record is read.
        settle()

        // Read from the server, so this checks what the app sent and not just what the screen
        // shows. Only regio ends up subscribed.
        assertEquals(mapOf("breaking" to false, "regio" to true, "sport" to false), subscribed())
        compose.onAllNodes(isToggleable())[0].assertIsOff()
        compose.onAllNodes(isToggleable())[1].assertIsOn()
    }

    @Test
    fun withNotificationsOffASwitchAsksForThePermissionInsteadAndOnceOnShowsTheSubscriptions() {
        // Edits the JSON text in the copy so that Sport starts subscribed. The replace only
        // matches this exact spacing.
        File(data, "pushchannels.json").run { writeText(readText().replace("\"Sport\", \"subscriptionState\": false", "\"Sport\", \"subscriptionState\": true")) }
        // With notifications off, a switch must ask for permission instead of subscribing.
        shadowOf(app.getSystemService(NotificationManager::class.java)!!).setNotificationsEnabled(false)
        val activity = open()

        tap("Mijn regio")
        assertEquals(true, shows("Meldingen staan uit"))
        // The notice can be cancelled; tapping the switch again and choosing Meldingen aanzetten
        // then requests POST_NOTIFICATIONS.
        tap("Annuleren")
        tap("Meldingen aanzetten")

        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())
        // No subscription was sent, and the third switch shows off while notifications are off.
        assertEquals(false, subscribed()["regio"])
        compose.onAllNodes(isToggleable())[2].assertIsOff()

        // Turned on outside the app, seen when the screen resumes.
        shadowOf(app.getSystemService(NotificationManager::class.java)!!).setNotificationsEnabled(true)
        // Pausing and resuming makes the screen read the notification state again, after which the
        // subscriptions from the file show as on.
        controller!!.pause()
        compose.waitForIdle()
        controller!!.resume()
        settle()
        compose.onAllNodes(isToggleable())[0].assertIsOn()
        compose.onAllNodes(isToggleable())[2].assertIsOn()
    }

    @Test
    fun aFailedLoadKeepsLoadingWithRetry() {
        // With the file moved away the server has no channel data, so the first load fails and no
        // channel is shown.
        File(data, "pushchannels.json").renameTo(File(data, "later.json"))
        open()
        assertEquals(false, shows("Sport"))

        File(data, "later.json").renameTo(File(data, "pushchannels.json"))
        // With the file back in place, retry loads the list on the same screen.
        tap("Opnieuw proberen")

        assertEquals(true, shows("Sport"))
    }
}
