package nl.garnolin.mcdpg.amalia.common.compose.strings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import nl.garnolin.mcdpg.amalia.assets.strings.AmaliaStringProvider
import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.assets.strings.StringProvider

/**
 * The texts of the SDK's screens; a root may provide its own, else the SDK's own are used.
 */
val LocalStringProvider = staticCompositionLocalOf<StringProvider> { AmaliaStringProvider() }

@Composable
fun provideString(key: StringKey): String = LocalStringProvider.current.getString(key)
