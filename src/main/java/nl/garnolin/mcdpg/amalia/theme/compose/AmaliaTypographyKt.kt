package nl.garnolin.mcdpg.amalia.theme.compose

import k0.J0_2
import k0.x_2

/**
 * A [androidx.compose.runtime.Composable] local for exposing an [AmaliaTypography].
 */
val LocalAmaliaTypography: J0_2<AmaliaTypography> =
  x_2.f<AmaliaTypography> {
    // The default throws, so reading this without a provided value fails at runtime.
    throw IllegalStateException("LocalAmaliaTypography not provided")
  }
