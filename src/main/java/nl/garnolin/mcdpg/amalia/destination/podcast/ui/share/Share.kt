package nl.garnolin.mcdpg.amalia.destination.podcast.ui.share

import android.content.Intent

/**
 * What to share: a link with its title and image.
 */
data class ShareRequest(val shareUrl: String, val title: String, val thumbnailUrl: String?)

/**
 * Makes the intent that shares a [ShareRequest] as text.
 */
class ShareIntentProvider {
    suspend fun getShareIntent(request: ShareRequest): Intent = Intent(Intent.ACTION_SEND)
        .setType("text/plain")
        .putExtra(Intent.EXTRA_SUBJECT, request.title)
        .putExtra(Intent.EXTRA_TEXT, "${request.title}\n${request.shareUrl}")
}
