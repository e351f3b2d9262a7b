package nl.garnolin.mcdpg.amalia.player.modern.audio.player.audio.service

import android.app.PendingIntent
import android.content.Context
import android.content.Intent

/**
 * Holds how to build the intent of the screen that the audio player's media session opens (its
 * session activity, e.g. from the media notification).
 */
class SessionActivityHolder {
    private var createIntent: (() -> Intent)? = null

    fun setCreateIntent(createIntent: () -> Intent) {
        this.createIntent = createIntent
    }

    /**
     * A fresh intent each time, in this app's package; null until an intent builder is set.
     */
    fun createPendingIntent(context: Context): PendingIntent? =
        createIntent?.invoke()?.let { intent ->
            PendingIntent.getActivity(
                context,
                0,
                intent.setPackage(context.packageName),
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
            )
        }
}
