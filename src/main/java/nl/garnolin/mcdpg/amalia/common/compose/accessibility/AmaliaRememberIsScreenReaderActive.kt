package nl.garnolin.mcdpg.amalia.common.compose.accessibility

import android.accessibilityservice.AccessibilityServiceInfo
import android.view.accessibility.AccessibilityManager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Determines whether a screen reader (e.g. TalkBack) is currently active, based on
 * accessibility service information such as spoken feedback and other prerequisites.
 *
 * The returned value is observed from [AccessibilityManager] and updates automatically
 * when the accessibility state changes.
 *
 * @return `true` if a screen reader (e.g. TalkBack) is active and accessibility feedback is enabled, `false` otherwise.
 */
@Composable
fun amaliaRememberIsScreenReaderActive(): Boolean {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()

    val manager = ContextCompat.getSystemService(context, AccessibilityManager::class.java)

    // The initializer runs once per composition. Later values come only from the listener below.
    var talkbackEnabled by remember { mutableStateOf(isScreenReaderActive(manager)) }

    // Keyed on manager, so a different manager removes the old listener and registers a new one.
    DisposableEffect(manager) {
        val listener =
            AccessibilityManager.AccessibilityStateChangeListener {
                // Allow for a slight delay before we check the current status
                scope.launch {
                    // Waits 500 ms before re-reading the state.
                    delay(500)
                    // Accessibility service state might have been changed, check that the screen reader is still active
                    talkbackEnabled = isScreenReaderActive(manager)
                }
            }
        // With no manager nothing is registered, and the value stays false.
        manager?.addAccessibilityStateChangeListener(listener)
        onDispose {
            manager?.removeAccessibilityStateChangeListener(listener)
        }
    }

    return talkbackEnabled
}

private fun isFeedbackSpokenEnabled(manager: AccessibilityManager): Boolean {
    val services = manager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_SPOKEN)
    return services.isNotEmpty()
}

private fun isScreenReaderActive(manager: AccessibilityManager?): Boolean {
    manager ?: return false // without this we cannot continue

    val feedbackSpokenEnabled = isFeedbackSpokenEnabled(manager)
    // Both must hold: accessibility is enabled and at least one spoken-feedback service is active.
    return manager.isEnabled && feedbackSpokenEnabled
}
