package app.ui.loading

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.pritefen.R

/**
 * What a screen shows while its content is not there.
 */
object LoadingComposables {
    /** A progress indicator, the [errorText] if any, and retry, for a load that does not come in. */
    @Composable
    fun LoadingScreen(onRetry: () -> Unit, errorText: String?) {
        Column(Modifier.fillMaxSize(), Arrangement.spacedBy(16.dp, Alignment.CenterVertically), Alignment.CenterHorizontally) {
            CircularProgressIndicator()
            errorText?.let { Text(it) }
            TextButton(onClick = onRetry) { Text(stringResource(R.string.loading_retry)) }
        }
    }
}
