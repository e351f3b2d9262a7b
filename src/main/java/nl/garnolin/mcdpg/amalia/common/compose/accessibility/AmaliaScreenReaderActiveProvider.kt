package nl.garnolin.mcdpg.amalia.common.compose.accessibility

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider

/**
 * Exposes whether a screen reader (e.g. TalkBack) is currently active so nested composables
 * can toggle accessibility-friendly behavior. Currently exposes using [AmaliaLocalScreenReaderActive].
 */
@Composable
fun AmaliaScreenReaderActiveProvider(content: @Composable () -> Unit) {
    val isScreenReaderActive = amaliaRememberIsScreenReaderActive()
    // Readers outside this provider get the default false. Inside it, they recompose when the
    // state changes.
    CompositionLocalProvider(AmaliaLocalScreenReaderActive provides isScreenReaderActive) {
        content()
    }
}
