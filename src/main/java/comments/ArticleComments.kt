/*
 * Draws an article's comments as plain text lines under a count, with a button for more while
 * hasMore is true.
 */
package comments

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.pritefen.R

/** The comments loaded so far, with a button that loads the next page while there are more. */
@Composable
fun ArticleComments(
    articleId: String,
    isAppCompatActivity: Boolean,
    scrollToComment: String?,
    comments: List<String>,
    cursor: String?,
    hasMore: Boolean,
    totalCount: Int,
    loadMoreComments: (articleId: String, page: Int, cursor: String?) -> Unit,
    postComment: (articleId: String, message: String) -> Unit,
    reportComment: (articleId: String, commentId: String) -> Unit,
    navigateToLoginScreen: () -> Unit,
) {
    Column {
        Text(stringResource(R.string.comments_count, totalCount))
        comments.forEach { Text(it) }
        // The tap passes the article id, page 3 and the current cursor to the caller, which loads
        // more; this composable holds no state and shows the longer list once the caller passes it
        // in.
        if (hasMore) TextButton(onClick = { loadMoreComments(articleId, 3, cursor) }) { Text(stringResource(R.string.comments_more)) }
    }
}
