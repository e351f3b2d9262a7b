/*
 * Composes MaterialThemeCompose twice in one content block, first under a configuration with night
 * mode off and then with it on. Each pass records the theme's light flag, primary colour and text
 * selection colours. The assertions expect the brand colour to stay primary in both modes, with
 * selection handles in the brand colour and a selection background of the brand colour at 40 %
 * alpha.
 */
package app.compose.brand

import android.content.res.Configuration
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MaterialThemeComposeTest {

    @Test
    fun followsSystemDarkModeWithBrandSelectionColours() {
        // Keyed by the night flag; each pass fills only its own entry.
        val seen = mutableMapOf<Boolean, List<Any>>()
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            for (night in listOf(false, true)) {
                // Copies the current configuration and rewrites only the night bits of uiMode. The
                // mask clears them, then YES or NO is or-ed in, and the other uiMode bits stay as
                // they were.
                val config = Configuration(LocalConfiguration.current).apply {
                    uiMode = (uiMode and Configuration.UI_MODE_NIGHT_MASK.inv()) or
                        if (night) Configuration.UI_MODE_NIGHT_YES else Configuration.UI_MODE_NIGHT_NO
                }
                // The theme inside sees this overridden configuration; the differing isLight
                // values show it follows the night bits.
                CompositionLocalProvider(LocalConfiguration provides config) {
                    MaterialThemeCompose {
                        val selection = LocalTextSelectionColors.current
                        seen[night] = listOf(MaterialTheme.colors.isLight, MaterialTheme.colors.primary,
                            selection.handleColor, selection.backgroundColor)
                        // Applies toolbarTitleTextStyle inside the theme. Nothing is asserted
                        // about the resulting text.
                        Text("Nieuws", style = toolbarTitleTextStyle())
                    }
                }
            }
        }
        // Lets composition finish before seen is read.
        shadowOf(Looper.getMainLooper()).idle()
        val brand = Color(0xFFD32F2F)
        // Light pass: isLight true and the brand colours.
        assertEquals(listOf(true, brand, brand, brand.copy(alpha = 0.4f)), seen[false])
        // Night pass: isLight false, with the same brand colours as the light pass.
        assertEquals(listOf(false, brand, brand, brand.copy(alpha = 0.4f)), seen[true])
    }
}
