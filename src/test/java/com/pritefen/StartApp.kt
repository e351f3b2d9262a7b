package com.pritefen

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.os.Looper
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebView
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeUp
import androidx.compose.ui.text.TextLayoutResult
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
import org.robolectric.util.ReflectionHelpers

/**
 * Not a test: starts the app as Android does and shows what it shows (see README, "Start").
 * -Dlink=<link> starts it with a VIEW intent for that link instead of the launcher intent;
 * -Dtaps="text|text" taps the nodes with those texts (or content descriptions) one after another, or a text's place
 * inside a longer text; "back" presses back. The dialogs that the shown activity shows above it are part of its screen.
 * An activity of the app that the app starts is started and shown in its turn, until it finishes, and hands its result
 * to the one under it. After the start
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
    /** The request code that each activity was started with (-1 when no result was asked). */
    private val requestCodes = mutableMapOf<Activity, Int>()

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

    /**
     * Settles; a shown activity that finished goes, and the one under it gets its result and shows again; an activity
     * of the app that was started then starts over the shown one.
     */
    @Suppress("UNCHECKED_CAST")
    private fun follow() {
        settle()
        val shown = activities.last()
        if (shown.get().isFinishing && activities.size > 1) {
            shown.pause().stop().destroy()
            activities.removeAt(activities.lastIndex)
            activities.last().restart()
            if (requestCodes.getValue(shown.get()) >= 0) {
                shadowOf(activities.last().get()).receiveResult(shown.get().intent, shadowOf(shown.get()).resultCode, shadowOf(shown.get()).resultIntent)
            }
            activities.last().resume()
            settle()
        }
        generateSequence { shadowOf(activities.last().get()).nextStartedActivityForResult }.toList().forEach { forResult ->
            val intent = forResult.intent
            started += intent
            val info = activities.last().get().packageManager.resolveActivity(intent, 0)?.activityInfo
            val running = activities.indexOfFirst { it.get().javaClass.name == info?.name }
            if (info != null && info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK && running >= 0) {
                while (activities.size > running + 1) activities.removeAt(activities.lastIndex).pause().stop().destroy()
                activities.last().newIntent(intent)
            } else if (info != null && info.packageName == activities.last().get().packageName) {
                activities.last().pause().stop()
                activities += Robolectric.buildActivity(Class.forName(info.name) as Class<Activity>, intent).setup()
                requestCodes[activities.last().get()] = forResult.requestCode
            }
            settle()
        }
        play()
    }

    /**
     * Runs the main looper's clock on for two seconds, and with it the videos that play (ExoPlayer keeps to that
     * clock), letting the screens' compositions catch up at each step.
     */
    private fun play() = repeat(40) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        compose.waitForIdle()
        Thread.sleep(10)
    }

    /** Back on the shown activity. */
    private fun back() {
        val shown = activities.last().get()
        (shown as? ComponentActivity)?.onBackPressedDispatcher?.onBackPressed() ?: @Suppress("DEPRECATION") shown.onBackPressed()
    }

    /** The nodes of the compose views in [windows]. */
    private fun inShown(windows: List<View>): SemanticsMatcher {
        fun ids(node: SemanticsNode): List<Int> = listOf(node.id) + node.children.flatMap(::ids)
        compose.waitForIdle()
        val ids = windows.flatMap(::views).filterIsInstance<RootForTest>()
            .flatMap { ids(it.semanticsOwner.unmergedRootSemanticsNode) }.toSet()
        return SemanticsMatcher("in the shown windows") { it.id in ids }
    }

    private fun hasCompose(windows: List<View>) = windows.flatMap(::views).any { it is RootForTest }

    /** The shown activity's window and those of the dialogs above it, lowest first. */
    private fun windows(activity: Activity): List<View> {
        fun Context.activity(): Context = (this as? ContextWrapper)?.takeIf { it !is Activity }?.baseContext?.activity() ?: this
        val global = ReflectionHelpers.callStaticMethod<Any>(Class.forName("android.view.WindowManagerGlobal"), "getInstance")
        return listOf(activity.window.decorView) + ReflectionHelpers.getField<List<View>>(global, "mViews")
            .filter { it != activity.window.decorView && it.isShown && it.context.activity() === activity }
    }

    private fun tap(activity: Activity, text: String) {
        // The topmost window that shows the text takes the tap, as a dialog above the activity does; else the topmost.
        val windows = windows(activity)
        val top = windows.reversed().map(::listOf).firstOrNull { window ->
            window.flatMap(::views).any { it is TextView && text in it.text.toString() } || hasCompose(window) &&
                compose.onAllNodes((hasText(text, substring = true) or hasContentDescription(text)) and inShown(window), true).fetchSemanticsNodes().isNotEmpty()
        } ?: listOf(windows.last())
        fun nodes() = if (!hasCompose(top)) null
        else compose.onAllNodes(hasText(text) and inShown(top)).takeIf { it.fetchSemanticsNodes().isNotEmpty() }
            ?: compose.onAllNodes(hasContentDescription(text) and inShown(top))
        fun inText() = if (!hasCompose(top)) null else compose.onAllNodes(hasText(text, substring = true) and inShown(top), true)
        // A node further down a list is scrolled into view first, as one would.
        repeat(5) {
            if (nodes()?.fetchSemanticsNodes()?.isEmpty() != true || inText()?.fetchSemanticsNodes()?.isEmpty() == false) return@repeat
            runCatching { compose.onAllNodes(hasScrollToNodeAction() and inShown(top)).onFirst().performTouchInput { swipeUp() } }
            settle()
        }
        val nodes = nodes()
        val inText = inText()
        val textViews = top.flatMap(::views).filterIsInstance<TextView>()
        val textView = textViews.firstOrNull { it.text.toString() == text }
        val inTextView = textViews.firstOrNull { text in it.text.toString() }
        when {
            nodes != null && nodes.fetchSemanticsNodes().isNotEmpty() -> nodes[0].performClick()
            textView != null -> textView.performClick()
            // A text inside a longer text is tapped at its place, as a link in a paragraph is.
            inText != null && inText.fetchSemanticsNodes().isNotEmpty() -> {
                runCatching { inText[0].performScrollTo() }
                val layouts = mutableListOf<TextLayoutResult>()
                inText.fetchSemanticsNodes()[0].config[SemanticsActions.GetTextLayoutResult].action?.invoke(layouts)
                val box = layouts[0].getBoundingBox(layouts[0].layoutInput.text.text.indexOf(text) + text.length / 2)
                inText[0].performTouchInput { click(box.center) }
            }
            inTextView != null -> {
                val offset = inTextView.text.indexOf(text) + text.length / 2
                val line = inTextView.layout.getLineForOffset(offset)
                val x = inTextView.totalPaddingLeft + inTextView.layout.getPrimaryHorizontal(offset)
                val y = inTextView.totalPaddingTop + (inTextView.layout.getLineTop(line) + inTextView.layout.getLineBottom(line)) / 2f
                listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
                    inTextView.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, x, y, 0))
                }
            }
            else -> println("Nothing shows \"$text\"")
        }
    }

    private fun show(activity: Activity, step: Int, title: String) {
        println("== $step: $title (${activity.javaClass.simpleName})")
        compose.waitForIdle()
        val windows = windows(activity)
        val views = windows.flatMap(::views)
        val texts = views.mapNotNull { (it as? TextView)?.text?.toString() } +
            (if (hasCompose(windows)) compose.onAllNodes(inShown(windows), useUnmergedTree = true).fetchSemanticsNodes() else emptyList())
                .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { text -> text.text } }
        println("texts: " + texts.filter { it.isNotBlank() }.joinToString(" | "))
        views.filterIsInstance<WebView>().forEach { println("web page: ${it.url}") }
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
        val root = windows.first()
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        root.draw(canvas)
        // The dialogs above it where their windows are, over the dim that they ask for.
        windows.drop(1).forEach { window ->
            val params = window.layoutParams as WindowManager.LayoutParams
            if (params.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND != 0) canvas.drawColor(Color.argb(params.dimAmount, 0f, 0f, 0f))
            val at = Rect().also { Gravity.apply(params.gravity, window.width, window.height, Rect(0, 0, root.width, root.height), params.x, params.y, it) }
            canvas.save()
            canvas.translate(at.left.toFloat(), at.top.toFloat())
            window.draw(canvas)
            canvas.restore()
        }
        File("target/start-$step.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun views(view: View): List<View> = if (!view.isShown) emptyList() else
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())
}
