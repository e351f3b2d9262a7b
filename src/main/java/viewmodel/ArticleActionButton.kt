package viewmodel

import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.pritefen.R

/** The button below an article that asks for the reader's action on it. */
@Composable
fun ArticleActionButton(onClick: () -> Unit) {
    OutlinedButton(onClick = onClick) { Text(stringResource(R.string.article_action)) }
}
