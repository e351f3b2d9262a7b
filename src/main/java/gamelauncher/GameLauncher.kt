package gamelauncher

import android.app.Activity
import android.provider.Browser
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.os.bundleOf
import games.GameLink

object GameLauncher {
    /**
     * Opens the game's page in a Custom Tab. A logged-in user's access token goes along as the
     * Authorization header, so the game keeps their scores.
     */
    fun launch(activity: Activity, game: GameLink.Game, accessToken: () -> String?) {
        val customTab = CustomTabsIntent.Builder().build()
        accessToken()?.let { token ->
            customTab.intent.putExtra(Browser.EXTRA_HEADERS, bundleOf("Authorization" to "Bearer $token"))
        }
        customTab.launchUrl(activity, game.uri)
    }
}
