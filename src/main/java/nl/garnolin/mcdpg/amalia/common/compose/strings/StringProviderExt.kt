package nl.garnolin.mcdpg.amalia.common.compose.strings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.assets.strings.StringProvider

/**
 * The texts of the SDK's composables; the SDK's own by default.
 */
val LocalStringProvider: ProvidableCompositionLocal<StringProvider> = staticCompositionLocalOf { StringProvider() }

@Composable
fun provideString(key: StringKey): String = LocalStringProvider.current.get(key)
