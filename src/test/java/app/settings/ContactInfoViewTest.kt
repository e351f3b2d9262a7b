/*
 * Composes ContactInfoView with a URL and searches the window's view tree for the WebView it
 * hosts. Robolectric's WebView shadow then shows which URL was loaded and which background colour
 * was set.
 */
package app.settings

import android.os.Looper
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.core.view.children
import android.view.View
import android.view.ViewGroup
import com.pritefen.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ContactInfoViewTest {

    /**
     * Depth-first search: returns the view if it is a WebView, otherwise the first match among its
     * children. It returns null for any other leaf view.
     */
    private fun View.webView(): WebView? =
        this as? WebView ?: (this as? ViewGroup)?.children?.firstNotNullOfOrNull { it.webView() }

    @Test
    fun loadsThePageInAWebViewOnTheWebBackground() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { ContactInfoView("https://contact.example/info.html") }
        // Runs pending main-thread work so the WebView is created and its URL loaded before the
        // lookup.
        shadowOf(Looper.getMainLooper()).idle()
        val webView = activity.window.decorView.webView()!!
        assertEquals("https://contact.example/info.html", shadowOf(webView).lastLoadedUrl)
        // The background must be the web background colour resource, as resolved by the activity.
        assertEquals(activity.getColor(R.color.web_background_color), shadowOf(webView).backgroundColor)
    }
}
