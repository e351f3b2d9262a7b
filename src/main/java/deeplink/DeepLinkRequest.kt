package deeplink

import android.net.Uri

/**
 * A link to resolve, with the page it was opened from: the referrer and the tab's page world.
 */
data class DeepLinkRequest(
    val deepLink: Uri?,
    val refUrl: Uri?,
    val pageWorldIdentifier: String? = null,
)
