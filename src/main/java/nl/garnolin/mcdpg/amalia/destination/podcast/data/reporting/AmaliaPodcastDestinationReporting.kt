package nl.garnolin.mcdpg.amalia.destination.podcast.data.reporting

import android.util.Log

/**
 * Reports the destination's failures to the log.
 */
class AmaliaPodcastDestinationReporting {
    fun handleException(e: Throwable) {
        Log.w("AmaliaPodcastDestination", "Podcast destination failure", e)
    }
}
