package analytics

import android.content.Context
import com.pritefen.MainApplication

/**
 * The app's screen tracking, through the Snowplow tracker that the app starts (which tracks no
 * screen by itself).
 */
object Analytics {
    /** Tracks a screen view with its page parameters (page_type, page_screen_name …). */
    fun trackScreen(params: HashMap<String, String>, context: Context) {
        (context.applicationContext as MainApplication).snowplowTracker.trackScreenView(params)
    }
}
