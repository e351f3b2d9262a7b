package nl.garnolin.mcdpg.amalia.destination.video.ui.error

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.common.compose.snackbar.LocalAmaliaSnackbarHostState
import nl.garnolin.mcdpg.amalia.common.compose.strings.provideString
import nl.garnolin.mcdpg.amalia.network.exception.AmaliaNetworkException

/**
 * Shows [error] in the SDK's snackbar until it is consumed. A request that didn't get through can
 * be tried again ([onRetry]); a page that could not be read has nothing to retry, so its action
 * goes back ([onBack]).
 */
@Composable
fun ErrorSnackbarLauncher(
    error: Exception?,
    onBack: () -> Unit,
    onRetry: () -> Unit,
    onErrorConsumed: () -> Unit,
) {
    val hostState = LocalAmaliaSnackbarHostState.current
    val message = provideString(StringKey.Common.Error)
    val canRetry = error is AmaliaNetworkException.NetworkError
    val action = provideString(if (canRetry) StringKey.Common.Retry else StringKey.Common.ContentDescription.Back)
    LaunchedEffect(error) {
        if (error == null) return@LaunchedEffect
        val result = hostState.showSnackbar(message, action, duration = SnackbarDuration.Long)
        onErrorConsumed()
        if (result == SnackbarResult.ActionPerformed) if (canRetry) onRetry() else onBack()
    }
}
