package com.pritefen

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Not a test: starts the app as Android does and shows what it shows (see README, "Start").
 * -Dlink=<link> starts it with a VIEW intent for that link instead of the launcher intent;
 * -Dtaps="text|text" taps the nodes with those texts (or content descriptions) one after another. After the start and each
 * tap it prints the screen's texts, the web page shown, the navigation destination and the started intents, and saves
 * app/target/start-<step>.png.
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
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        settle()
        show(activity, 0, if (link.isBlank()) "launcher" else link)
        System.getProperty("taps").orEmpty().split('|').filter { it.isNotBlank() }.forEachIndexed { i, text ->
            tap(activity, text)
            settle()
            show(activity, i + 1, "tap \"$text\"")
        }
    }

    private fun tap(activity: MainActivity, text: String) {
        val nodes = compose.onAllNodesWithText(text).takeIf { it.fetchSemanticsNodes().isNotEmpty() }
            ?: compose.onAllNodesWithContentDescription(text)
        if (nodes.fetchSemanticsNodes().isNotEmpty()) {
            nodes[0].performClick()
        } else {
            views(activity.window.decorView).firstOrNull { (it as? TextView)?.text?.toString() == text }?.performClick()
                ?: println("Nothing shows \"$text\"")
        }
    }

    private fun show(activity: MainActivity, step: Int, title: String) {
        println("== $step: $title")
        compose.waitForIdle()
        val texts = views(activity.window.decorView).mapNotNull { (it as? TextView)?.text?.toString() } +
            compose.onAllNodes(SemanticsMatcher("any") { true }, useUnmergedTree = true).fetchSemanticsNodes()
                .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { text -> text.text } }
        println("texts: " + texts.filter { it.isNotBlank() }.joinToString(" | "))
        views(activity.window.decorView).filterIsInstance<WebView>().forEach { println("web page: ${it.url}") }
        activity.navController.currentBackStackEntry?.let { entry ->
            val args = entry.arguments?.let { bundle ->
                bundle.keySet().filterNot { it.startsWith("android-support-nav") }.joinToString { key ->
                    "$key=" + bundle.get(key).let { if (it is Array<*>) it.toList() else it }
                }
            }
            println("destination: ${activity.resources.getResourceEntryName(entry.destination.id)} ($args)")
        }
        println("tab: ${activity.currentTab}")
        val app = shadowOf(activity.application)
        generateSequence { app.nextStartedActivity }.forEach { started ->
            println("started: ${started.toUri(0)}")
        }
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/start-$step.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun views(view: View): List<View> = if (!view.isShown) emptyList() else
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())
}
