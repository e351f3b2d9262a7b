package com.pritefen

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeUp
import androidx.test.core.app.ApplicationProvider
import java.io.File
import java.time.Duration
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Not a test: starts the app as Android does and shows what it shows (see README, "Start").
 * -Dlink=<link> starts it with a VIEW intent for that link instead of the launcher intent;
 * -Dtaps="text|text" taps the nodes with those texts (or content descriptions) one after another. After the start and each
 * tap it prints the screen's texts, the web page shown, the navigation destination and the started intents, and saves
 * app/target/start-<step>.png. An activity of the app that the app started is started too, and shown.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class StartApp {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun start() = startBackend().use {
        installVideoDecoder()
        val link = System.getProperty("link").orEmpty()
        val intent = if (link.isBlank()) Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        else Intent(Intent.ACTION_VIEW, Uri.parse(link))
        intent.setClass(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
        var activity: ActivityController<out Activity> = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        settle()
        play()
        activity = follow(activity, show(activity.get(), 0, if (link.isBlank()) "launcher" else link), 0)
        System.getProperty("taps").orEmpty().split('|').filter { it.isNotBlank() }.forEachIndexed { i, text ->
            tap(activity.get(), text)
            settle()
            play()
            activity = follow(activity, show(activity.get(), i + 1, "tap \"$text\""), i + 1)
        }
    }

    /**
     * Runs the main looper's clock on for four seconds, and with it the videos that play (ExoPlayer keeps to that
     * clock), letting the screens' compositions catch up at each step.
     */
    private fun play() = repeat(80) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        compose.waitForIdle()
        Thread.sleep(10)
    }

    /**
     * Starts the app's own activity that the app [started] last, as Android would (the one before it
     * stops), and shows it.
     */
    private fun follow(current: ActivityController<out Activity>, started: List<Intent>, step: Int): ActivityController<out Activity> {
        val activity = current.get()
        val name = started.mapNotNull { activity.packageManager.resolveActivity(it, 0)?.activityInfo }
            .lastOrNull { it.packageName == activity.packageName }?.name
        if (name == null || name == activity.javaClass.name) return current
        val intent = started.last { activity.packageManager.resolveActivity(it, 0)?.activityInfo?.name == name }
        current.pause().stop()
        val next = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity::class.java), intent).setup()
        settle()
        play()
        show(next.get(), step, "started ${name.substringAfterLast('.')}")
        return next
    }

    private fun tap(activity: Activity, text: String) {
        fun nodes() = compose.onAllNodes(hasText(text) and shown).takeIf { it.fetchSemanticsNodes().isNotEmpty() }
            ?: compose.onAllNodes(hasContentDescription(text) and shown)
        // A node further down a list is scrolled into view first, as one would.
        repeat(5) {
            if (nodes().fetchSemanticsNodes().isNotEmpty()) return@repeat
            runCatching { compose.onAllNodes(hasScrollToNodeAction()).onFirst().performTouchInput { swipeUp() } }
            settle()
        }
        val nodes = nodes()
        if (nodes.fetchSemanticsNodes().isNotEmpty()) {
            nodes[0].performClick()
        } else {
            views(activity.window.decorView).firstOrNull { (it as? TextView)?.text?.toString() == text }?.performClick()
                ?: println("Nothing shows \"$text\"")
        }
    }

    private fun show(activity: Activity, step: Int, title: String): List<Intent> {
        println("== $step: $title")
        val texts = views(activity.window.decorView).mapNotNull { (it as? TextView)?.text?.toString() } +
            compose.onAllNodes(shown, useUnmergedTree = true).fetchSemanticsNodes()
                .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { text -> text.text } }
        println("texts: " + texts.filter { it.isNotBlank() }.joinToString(" | "))
        views(activity.window.decorView).filterIsInstance<WebView>().forEach { println("web page: ${it.url}") }
        (activity as? MainActivity)?.navController?.currentBackStackEntry?.let { entry ->
            val args = entry.arguments?.let { bundle ->
                bundle.keySet().filterNot { it.startsWith("android-support-nav") }.joinToString { key ->
                    "$key=" + bundle.get(key).let { if (it is Array<*>) it.toList() else it }
                }
            }
            println("destination: ${activity.resources.getResourceEntryName(entry.destination.id)} ($args)")
        }
        (activity as? MainActivity)?.let { println("tab: ${it.currentTab}") }
        val app = shadowOf(activity.application)
        val started = generateSequence { app.nextStartedActivity }.toList()
        started.forEach { println("started: ${it.toUri(0)}") }
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/start-$step.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return started
    }

    /** A node on the screen in front: not one of an activity that another one covers. */
    private val shown = SemanticsMatcher("shown") { (it.root as? ViewRootForTest)?.isLifecycleInResumedState != false }

    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())
}
