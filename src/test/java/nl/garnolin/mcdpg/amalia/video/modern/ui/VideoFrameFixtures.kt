package nl.garnolin.mcdpg.amalia.video.modern.ui

import android.app.Activity
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import java.io.File
import java.nio.file.Files
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.player.compat.playermanagerpool.PlayerManagerPool
import nl.garnolin.mcdpg.amalia.video.player.model.MCDPGVideoPlaybackOptions
import nl.garnolin.mcdpg.amalia.video.player.runUntil
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController

/** A copy of the stand-in back end's data whose productions play the two-second clip. */
fun videoData(): File = Files.createTempDirectory("data").toFile().also { data ->
    File(System.getProperty("stubs.data")).copyRecursively(data)
    File(data, "productions.json").let {
        it.writeText(it.readText().replace("production.mp4", "clip.mp4").replace("6000", "2000"))
    }
}

private val launched = mutableListOf<ActivityController<out Activity>>()

/** Starts an activity, to be destroyed by [stopVideos]. */
fun <T : Activity> launch(activity: Class<T>, intent: Intent? = null): ActivityController<T> =
    Robolectric.buildActivity(activity, intent).setup().also { launched += it }

/** Shows [content] in an activity of its own. */
fun showContent(content: @Composable () -> Unit) = launch(ComponentActivity::class.java).get().apply { setContent(content = content) }

fun embed(productionId: String, options: MCDPGVideoPlaybackOptions = MCDPGVideoPlaybackOptions()) = showContent {
    MCDPGVideoEmbed(productionId, Modifier.fillMaxWidth().aspectRatio(16f / 9f), options)
}

/** Runs the clock, and the players with it, until [done]; the compositions keep up. */
fun ComposeTestRule.until(done: () -> Boolean) = runUntil { waitForIdle(); done() }

fun ComposeTestRule.shows(text: String) = onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()

/**
 * Destroys the activities and disposes the players that a test leaves, waits until no composition
 * waits for a frame, and stops the SDK.
 */
fun ComposeTestRule.stopVideos() {
    launched.onEach { it.pause().stop().destroy() }.clear()
    waitForIdle()
    AmaliaKoinContext.instance.requireKoin("test").get<PlayerManagerPool>().stopAll()
    stopKoin()
}
