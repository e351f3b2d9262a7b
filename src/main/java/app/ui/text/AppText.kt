package app.ui.text

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/**
 * The app's text styles.
 */
enum class TextStyles(val fontSize: TextUnit, val fontWeight: FontWeight) {
    Title(18.sp, FontWeight.Bold),
}

/**
 * What a text is to a screen reader; Default: plain text.
 */
enum class TextRole {
    Default,
}

@Composable
fun AppText(modifier: Modifier = Modifier, style: TextStyles, role: TextRole, text: String, color: Color) {
    Text(text, modifier, color = color, fontSize = style.fontSize, fontWeight = style.fontWeight)
}
