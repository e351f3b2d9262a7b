/*
 * Gives composables the current AmaliaColors; reading it with no provider above throws, since
 * there is no default.
 */
@file:JvmName("AmaliaColorsKt")

package nl.garnolin.mcdpg.amalia.theme.compose

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

public val LocalAmaliaColors: ProvidableCompositionLocal<AmaliaColors> = staticCompositionLocalOf {
    error("LocalAmaliaColors not provided")
}
