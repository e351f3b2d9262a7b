package nl.garnolin.mcdpg.amalia.destination.video.ui.navigation

import android.content.Context
import androidx.compose.runtime.Composable

/**
 * The app's screens that the video destination shows as its own pages: the podcast destination on
 * a show's podcast.
 */
interface MCDPGVideoDestinationExternalRouter {
    @Composable
    fun PodcastDestination(podcastId: String, onBack: () -> Unit)
}

/**
 * Opens the app's feedback on the video destination.
 */
fun interface MCDPGVideoDestinationFeedbackLauncher {
    operator fun invoke(context: Context)
}
