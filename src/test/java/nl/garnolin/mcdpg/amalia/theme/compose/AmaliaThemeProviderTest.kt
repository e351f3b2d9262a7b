/*
 * Composes small probes in a throwaway ComponentActivity and reads back values from composition
 * locals. One set of checks reads the theme colours, icon and heading font for each combination of
 * mode and system night. The other reads whether AmaliaScreenReaderActiveProvider reports an
 * active screen reader under different AccessibilityManager states. tearDown stops Koin after each
 * test.
 */
package nl.garnolin.mcdpg.amalia.theme.compose

import android.accessibilityservice.AccessibilityServiceInfo
import android.content.Context
import android.content.res.Configuration
import android.view.accessibility.AccessibilityManager
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import com.pritefen.R
import com.pritefen.mcdpg.ThemeResources
import nl.garnolin.mcdpg.amalia.common.compose.accessibility.AmaliaLocalScreenReaderActive
import nl.garnolin.mcdpg.amalia.common.compose.accessibility.AmaliaScreenReaderActiveProvider
import nl.garnolin.mcdpg.amalia.common.compose.color.AmaliaColors as Palette
import nl.garnolin.mcdpg.amalia.common.compose.settings.toFontFamily
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The theme is the one that MainApplication's SDK set-up installed. */
@RunWith(RobolectricTestRunner::class)
class AmaliaThemeProviderTest {

    @After
    fun tearDown() = stopKoin()

    /**
     * setup() runs the first composition, which stores the probe's result in seen. The activity is
     * then torn down so it does not linger. The `!!` fails if the content never ran.
     */
    private fun <T> compose(content: @Composable () -> T): T {
        var seen: T? = null
        Robolectric.buildActivity(ComponentActivity::class.java).setup().apply { get().setContent { seen = content() } }
            .pause().stop().destroy()
        return seen!!
    }

    @Composable
    private fun themed(mode: AmaliaThemeMode?, systemNight: Boolean): List<Any> {
        // Copies the current configuration, clears its night bits and sets YES or NO. Providing it
        // below makes AmaliaThemeProvider see the chosen system mode.
        val config = Configuration(LocalConfiguration.current).apply {
            uiMode = (uiMode and Configuration.UI_MODE_NIGHT_MASK.inv()) or
                if (systemNight) Configuration.UI_MODE_NIGHT_YES else Configuration.UI_MODE_NIGHT_NO
        }
        var seen = emptyList<Any>()
        CompositionLocalProvider(LocalConfiguration provides config) {
            AmaliaThemeProvider(mode) {
                val colors = LocalAmaliaColors.current
                // The values are captured inside the provider's content, because the theme locals
                // are only set within it.
                seen = listOf(colors.primary, colors.quaternary, colors.brandPrimary, colors.onBrandSecondary,
                    LocalAmaliaIcons.current.premium, LocalAmaliaTypography.current.heading1.fontFamily!!)
            }
        }
        return seen
    }

    @Test
    fun lightOrDarkFromTheSystemOrForcedWithTheModuleBrand() {
        // The brand part is the same in both modes: the brand orange, white, the small play icon
        // and the app's font.
        val brand = listOf(Color(0xFFFF6600), Color.White, R.drawable.amalia_ic_play_small, ThemeResources.fontFamily.toFontFamily())
        val light = listOf(Palette.wildSand, Palette.nero) + brand
        val dark = listOf(Palette.blackRussian, Palette.white) + brand

        // With a null mode the theme follows the system, while LIGHT or DARK overrides the system
        // setting.
        assertEquals(light, compose { themed(null, systemNight = false) })
        assertEquals(dark, compose { themed(null, systemNight = true) })
        assertEquals(light, compose { themed(AmaliaThemeMode.LIGHT, systemNight = true) })
        assertEquals(dark, compose { themed(AmaliaThemeMode.DARK, systemNight = false) })
    }

    @Test
    fun aScreenReaderIsActiveWithAccessibilityAndSpokenFeedbackOn() {
        val readerActive = @Composable {
            var active = false
            AmaliaScreenReaderActiveProvider { active = AmaliaLocalScreenReaderActive.current }
            active
        }
        // With no changes to accessibility, no screen reader counts as active.
        assertEquals(false, compose(readerActive))

        val manager = Robolectric.setupActivity(ComponentActivity::class.java)
            .getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        shadowOf(manager).setEnabled(true)
        // Enabling accessibility alone still reads as false. Only once a spoken-feedback service
        // is listed does it read as true.
        assertEquals(false, compose(readerActive))
        shadowOf(manager).setEnabledAccessibilityServiceList(
            listOf(AccessibilityServiceInfo().apply { feedbackType = AccessibilityServiceInfo.FEEDBACK_SPOKEN }),
        )
        assertEquals(true, compose(readerActive))
    }
}
