package nl.garnolin.mcdpg.amalia.common.compose.snackbar

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * The one snackbar host of the SDK's screens: what any screen shows through it, the root displays.
 */
val LocalAmaliaSnackbarHostState = staticCompositionLocalOf { SnackbarHostState() }
