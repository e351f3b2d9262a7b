/*
 * Draws a bold heading in the primary text colour, with its size taken from HeadingStyle.
 */
package app.ui.text

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import com.pritefen.R

/** The sizes of headings. */
enum class HeadingStyle(val fontSize: TextUnit) {
    /**
     * Section is the only size, so every heading is 22.sp.
     */
    Section(22.sp),
}

@Composable
fun Heading(modifier: Modifier = Modifier, text: String, style: HeadingStyle) {
    Text(text, modifier, color = colorResource(R.color.text_color_primary), fontSize = style.fontSize, fontWeight = FontWeight.Bold)
}
