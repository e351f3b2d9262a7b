/*
 * Supplies a composition-wide Locale, falling back to the JVM default when no provider overrides
 * it.
 */
package nl.garnolin.mcdpg.amalia.common.compose.locale

import androidx.compose.runtime.staticCompositionLocalOf
import java.util.Locale

val LocalLocaleProvider = staticCompositionLocalOf { Locale.getDefault() }
