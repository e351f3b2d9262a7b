package nl.garnolin.mcdpg.amalia.destination.common.ui.platformspacing

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.StateFlow

/**
 * The space at the bottom that the app's own views cover.
 */
val LocalDestinationSpacing = compositionLocalOf { 0.dp }

@Composable
fun observeSpacingProvider(provider: StateFlow<Dp>): Dp = provider.collectAsState().value

/**
 * Keeps what it modifies above the covered space.
 */
fun Modifier.amaliaPlatformSpacing(): Modifier = composed { padding(bottom = LocalDestinationSpacing.current) }
