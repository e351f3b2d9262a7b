package nl.garnolin.mcdpg.amalia.destination.podcast.ui.error

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.common.compose.snackbar.LocalAmaliaSnackbarHostState
import nl.garnolin.mcdpg.amalia.common.compose.strings.provideString

/**
 * Shows [error] in the destination's snackbar with a retry action; once the snackbar goes, the
 * error is consumed. The snackbar offers no way back: [onBack] stays with the page's own back.
 */
@Suppress("UNUSED_PARAMETER")
@Composable
fun ErrorSnackbarLauncher(
    error: Throwable?,
    onBack: () -> Unit,
    onRetry: () -> Unit,
    onErrorConsumed: (Throwable) -> Unit,
) {
    val hostState = LocalAmaliaSnackbarHostState.current
    val message = provideString(StringKey.Common.Error)
    val retry = provideString(StringKey.Common.Retry)
    LaunchedEffect(error) {
        error ?: return@LaunchedEffect
        val result = hostState.showSnackbar(message, retry, withDismissAction = true, duration = SnackbarDuration.Long)
        onErrorConsumed(error)
        if (result == SnackbarResult.ActionPerformed) onRetry()
    }
}
