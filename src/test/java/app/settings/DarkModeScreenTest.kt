/*
 * DarkModeScreen starts on AUTOMATIC. Taps on the option labels show that the callback fires only
 * when the choice actually changes.
 */
package app.settings

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import preferences.DarkModeOption

@RunWith(RobolectricTestRunner::class)
class DarkModeScreenTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun onlyAChangeOfOptionCallsBack() {
        val chosen = mutableListOf<DarkModeOption>()
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            DarkModeScreen(DarkModeOption.AUTOMATIC) { chosen += it }
        }

        // Tapping the option that is already selected calls nothing.
        compose.onNodeWithText("Automatisch").performClick()
        compose.onNodeWithText("Aan").performClick()
        // A second tap on Aan calls nothing either. The screen follows its own selection after the
        // first tap, even though the option passed in stays AUTOMATIC.
        compose.onNodeWithText("Aan").performClick()
        compose.onNodeWithText("Uit").performClick()
        compose.waitForIdle()

        // Only the two real changes arrive, in the order tapped.
        assertEquals(listOf(DarkModeOption.ON, DarkModeOption.OFF), chosen)
    }
}
