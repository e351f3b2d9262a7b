package deeplink

import android.net.Uri
import com.pritefen.MainTab
import java.util.HashMap

/**
 * A link as the back end resolved it: what to do ([action]), on which tab, and the values the
 * action reads. [uri] is the link itself, [deepLink] the address the action opens.
 */
data class DeepLinkBundle(
    val action: String?,
    val mainTab: MainTab,
    val payload: HashMap<String, String>,
    val uri: Uri,
    val deepLink: String?,
    val articleId: String?,
    val productionId: String?,
    val title: String?,
    val sectionKey: String?,
    val podcastId: String?,
    val dossierId: String?,
)
