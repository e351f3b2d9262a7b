/*
 * Resolves the game overlay's colour resources for an explicitly chosen light or dark mode,
 * whatever the device's current night setting, and bundles them with that mode.
 */
package nl.garnolin.mcdpg.amalia.game.overlay.ui.theme

import android.content.Context
import android.content.res.Configuration
import androidx.compose.ui.graphics.Color

internal data class GameOverlayTheme(
    val isDarkMode: Boolean,
    val dialogBackground: Color,
    val pageTitle: Color,
    val sectionTitle: Color,
)

/**
 * Makes the overlay's theme from the module's colour resources, read in light or dark mode.
 */
internal class GameOverlayThemeProvider(
    private val context: Context,
    private val data: MCDPGGameOverlayThemeData,
) {
    fun createTheme(isDarkMode: Boolean): GameOverlayTheme {
        // A copy, so changing uiMode leaves the context's own configuration untouched.
        val configuration = Configuration(context.resources.configuration)
        val night = if (isDarkMode) Configuration.UI_MODE_NIGHT_YES else Configuration.UI_MODE_NIGHT_NO
        // Clears only the night bits and sets the wanted one, keeping the other uiMode bits.
        // Example: 0x21 (normal type, night yes) with isDarkMode false: masking off 0x30 leaves
        // 0x01, and adding 0x10 gives 0x11.
        configuration.uiMode = (configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK.inv()) or night
        // Colours read through this context pick the night-qualified resources when night is set.
        val resources = context.createConfigurationContext(configuration)
        return GameOverlayTheme(
            isDarkMode = isDarkMode,
            dialogBackground = Color(resources.getColor(data.colors.dialogBackground)),
            pageTitle = Color(resources.getColor(data.colors.pageTitle)),
            sectionTitle = Color(resources.getColor(data.colors.sectionTitle)),
        )
    }
}
