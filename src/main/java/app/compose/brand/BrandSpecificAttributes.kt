package app.compose.brand

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontWeight

val largeBadgeStyle: Font = Font(2131296257, FontWeight.Medium)
/**
 * badgeStyle and compactBadgeStyle both alias largeBadgeStyle, so changing it changes all three.
 */
val badgeStyle: Font = largeBadgeStyle
val smallBadgeStyle: Font = Font(2131296256, FontWeight.Medium)
val compactBadgeStyle: Font = badgeStyle
/**
 * Same font resource as smallBadgeStyle, but a separate Font instance.
 */
val iconBadgeStyle: Font = Font(2131296256, FontWeight.Medium)
val chipStyle: Font = Font(2131296258)
private val chipIconStyle: Font = Font(2131296266)
val toggleStyle: Font = Font(2131296264)

@Composable
fun LiveVideoIndicator(modifier: Modifier = Modifier, isLive: Boolean = true) {
    // Draws nothing.
}
