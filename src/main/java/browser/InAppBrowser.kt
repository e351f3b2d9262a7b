package browser

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent

/**
 * Opens web pages in a Custom Tab over the app, which shows the page's own title.
 */
object InAppBrowser {
    fun open(url: String, title: String?, context: Context) {
        val customTab = CustomTabsIntent.Builder().setShowTitle(true).build()
        // Callers may pass the application context, which can only start activities in a new task.
        customTab.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        customTab.launchUrl(context, Uri.parse(url))
    }
}
