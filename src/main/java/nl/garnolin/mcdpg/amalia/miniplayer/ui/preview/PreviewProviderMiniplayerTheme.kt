/*
 * Supplies the freemium and selectives mock theme data, in that order, as a preview parameter
 * collection, so each annotated preview renders once per theme.
 */
package nl.garnolin.mcdpg.amalia.miniplayer.ui.preview

import androidx.compose.ui.tooling.preview.datasource.CollectionPreviewParameterProvider
import nl.garnolin.mcdpg.amalia.miniplayer.ui.AmaliaMiniplayerMockTheme
import nl.garnolin.mcdpg.amalia.miniplayer.ui.theme.MCDPGMiniplayerThemeData

class PreviewProviderMiniplayerTheme : CollectionPreviewParameterProvider<MCDPGMiniplayerThemeData>(
    listOf(
        AmaliaMiniplayerMockTheme.freemium,
        AmaliaMiniplayerMockTheme.selectives,
    ),
)
