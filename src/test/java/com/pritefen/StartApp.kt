package com.pritefen

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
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
 * -Dtaps="text|text" taps the nodes with those texts (or content descriptions) one after another; "back" presses back.
 * An activity of the app that the app starts is started and shown in its turn, until back finishes it. After the start
 * and each tap it prints the shown screen's texts, the web page shown, the navigation destination and the started
 * intents, and saves app/target/start-<step>.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class StartApp {

    @get:Rule
    val compose = createEmptyComposeRule()

    /** The activities started, the shown one last. */
    private val activities = mutableListOf<ActivityController<out Activity>>()
    private val started = mutableListOf<Intent>()

    @Test
    fun start() = startBackend().use {
        installVideoDecoder()
        installAudioCodecs()
        val link = System.getProperty("link").orEmpty()
        val intent = if (link.isBlank()) Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        else Intent(Intent.ACTION_VIEW, Uri.parse(link))
        intent.setClass(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
        activities += Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        follow()
        show(activities.last().get(), 0, if (link.isBlank()) "launcher" else link)
        System.getProperty("taps").orEmpty().split('|').filter { it.isNotBlank() }.forEachIndexed { i, text ->
            if (text == "back") back() else tap(activities.last().get(), text)
            follow()
            show(activities.last().get(), i + 1, "tap \"$text\"")
        }
    }

    /** Settles; an activity of the app that was started then starts over the shown one. */
    @Suppress("UNCHECKED_CAST")
    private fun follow() {
        settle()
        val app = shadowOf(activities.last().get().application)
        generateSequence { app.nextStartedActivity }.toList().forEach { intent ->
            started += intent
            val info = activities.last().get().packageManager.resolveActivity(intent, 0)?.activityInfo
            val running = activities.indexOfFirst { it.get().javaClass.name == info?.name }
            if (info != null && info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK && running >= 0) {
                while (activities.size > running + 1) activities.removeAt(activities.lastIndex).pause().stop().destroy()
                activities.last().newIntent(intent)
            } else if (info != null && info.packageName == activities.last().get().packageName) {
                activities.last().pause().stop()
                activities += Robolectric.buildActivity(Class.forName(info.name) as Class<Activity>, intent).setup()
            }
            settle()
        }
        play()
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

    /** Back on the shown activity; when it finishes, the one under it shows again. */
    private fun back() {
        val shown = activities.last()
        (shown.get() as? ComponentActivity)?.onBackPressedDispatcher?.onBackPressed() ?: @Suppress("DEPRECATION") shown.get().onBackPressed()
        if (shown.get().isFinishing && activities.size > 1) {
            shown.pause().stop().destroy()
            activities.removeAt(activities.lastIndex)
            activities.last().restart().resume()
        }
    }

    /** The nodes of the shown activity's compose views. */
    private fun inShown(activity: Activity): SemanticsMatcher {
        fun ids(node: SemanticsNode): List<Int> = listOf(node.id) + node.children.flatMap(::ids)
        compose.waitForIdle()
        val ids = views(activity.window.decorView).filterIsInstance<RootForTest>()
            .flatMap { ids(it.semanticsOwner.unmergedRootSemanticsNode) }.toSet()
        return SemanticsMatcher("in the shown activity") { it.id in ids }
    }

    private fun hasCompose(activity: Activity) = views(activity.window.decorView).any { it is RootForTest }

    private fun tap(activity: Activity, text: String) {
        fun nodes() = if (!hasCompose(activity)) null
        else compose.onAllNodes(hasText(text) and inShown(activity)).takeIf { it.fetchSemanticsNodes().isNotEmpty() }
            ?: compose.onAllNodes(hasContentDescription(text) and inShown(activity))
        // A node further down a list is scrolled into view first, as one would.
        repeat(5) {
            if (nodes()?.fetchSemanticsNodes()?.isEmpty() != true) return@repeat
            runCatching { compose.onAllNodes(hasScrollToNodeAction() and inShown(activity)).onFirst().performTouchInput { swipeUp() } }
            settle()
        }
        val nodes = nodes()
        if (nodes != null && nodes.fetchSemanticsNodes().isNotEmpty()) {
            nodes[0].performClick()
        } else {
            views(activity.window.decorView).firstOrNull { (it as? TextView)?.text?.toString() == text }?.performClick()
                ?: println("Nothing shows \"$text\"")
        }
    }

    private fun show(activity: Activity, step: Int, title: String) {
        println("== $step: $title (${activity.javaClass.simpleName})")
        compose.waitForIdle()
        val texts = views(activity.window.decorView).mapNotNull { (it as? TextView)?.text?.toString() } +
            (if (hasCompose(activity)) compose.onAllNodes(inShown(activity), useUnmergedTree = true).fetchSemanticsNodes() else emptyList())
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
        started.forEach { println("started: ${it.toUri(0)}") }
        started.clear()
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/start-$step.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun views(view: View): List<View> = if (!view.isShown) emptyList() else
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())
}
