package notification

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** A suggestion to follow a subject by notifications; the push settings are another screen's. */
@Composable
fun notificationSuggestion(
    articleId: String?,
    notificationTitle: String?,
    notificationTime: String?,
    notificationSource: String?,
    showInArticle: Boolean,
    isArticleNotificationEnabled: Boolean?,
) {
    if (showInArticle && notificationTitle != null) Text(notificationTitle, Modifier.padding(horizontal = 15.dp))
}
