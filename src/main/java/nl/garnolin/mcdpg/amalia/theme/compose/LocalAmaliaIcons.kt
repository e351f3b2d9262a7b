/*
 * Gives composables the current AmaliaIcons; reading it with no provider above throws, since there
 * is no default.
 */
@file:JvmName("AmaliaIconsKt")

package nl.garnolin.mcdpg.amalia.theme.compose

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

public val LocalAmaliaIcons: ProvidableCompositionLocal<AmaliaIcons> = staticCompositionLocalOf {
    error("LocalAmaliaIcons not provided")
}
