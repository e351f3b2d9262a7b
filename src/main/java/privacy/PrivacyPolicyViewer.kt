package privacy

import android.app.Activity
import android.net.Uri
import browser.InAppBrowser

/**
 * Shows the privacy pages in the in-app browser; with a [token] they show the user's own choices.
 */
object PrivacyPolicyViewer {
    private const val PRIVACY_URL = "https://privacy.pritefen.example/"

    fun show(activity: Activity, token: String?) {
        val url = Uri.parse(PRIVACY_URL).buildUpon().apply { token?.let { appendQueryParameter("token", it) } }.build()
        InAppBrowser.open(url.toString(), null, activity)
    }
}
