/*
 * Shares one AmaliaTypography down the composition; reading it needs a provider above.
 */
package nl.garnolin.mcdpg.amalia.theme.compose

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * A [androidx.compose.runtime.Composable] local for exposing an [AmaliaTypography].
 */
val LocalAmaliaTypography: ProvidableCompositionLocal<AmaliaTypography> =
  staticCompositionLocalOf<AmaliaTypography> {
    // No default exists, so reading without a provider throws.
    throw IllegalStateException("LocalAmaliaTypography not provided")
  }
