/*
 * Declares shared brand fonts built from font resources, several of them aliases of one another,
 * and a live-video indicator composable that ignores both of its parameters.
 */
package app.compose.brand

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontWeight
import com.pritefen.R

val largeBadgeStyle: Font = Font(R.font.family_bold, FontWeight.Medium)
/**
 * Same instance as largeBadgeStyle; compactBadgeStyle below reuses this in turn, so all three name
 * one Font.
 */
val badgeStyle: Font = largeBadgeStyle
val smallBadgeStyle: Font = Font(R.font.family_black, FontWeight.Medium)
val compactBadgeStyle: Font = badgeStyle
val iconBadgeStyle: Font = Font(R.font.family_black, FontWeight.Medium)
val chipStyle: Font = Font(R.font.family_extralight)
private val chipIconStyle: Font = Font(R.font.qikanblackfamily_regular)
val toggleStyle: Font = Font(R.font.montserrat_normal_700)

@Composable
fun LiveVideoIndicator(modifier: Modifier = Modifier, isLive: Boolean = true) {
    // Draws nothing.
}
