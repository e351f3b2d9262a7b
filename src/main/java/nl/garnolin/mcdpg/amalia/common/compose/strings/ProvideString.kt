package nl.garnolin.mcdpg.amalia.common.compose.strings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.assets.strings.StringProvider

/**
 * The texts of the SDK's screens; each root provides it.
 */
val LocalStringProvider = staticCompositionLocalOf<StringProvider> { error("No StringProvider provided") }

@Composable
fun provideString(key: StringKey): String = LocalStringProvider.current.getString(key)
