/*
 * Builds a plain-text ACTION_SEND intent that carries the url and title, and starts the system
 * chooser with it.
 */
package nl.garnolin.mcdpg.amalia.util.platform.intentrouter

import android.content.Context
import android.content.Intent

/**
 * Shares a link through the system's chooser.
 */
class ShareIntentRouter {
    fun share(context: Context, url: String, title: String?) {
        val intent = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, url)
            .putExtra(Intent.EXTRA_TITLE, title)
        // The title may be null; the chooser then shows no title of its own.
        context.startActivity(Intent.createChooser(intent, title))
    }
}
