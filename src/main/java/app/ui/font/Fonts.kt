package app.ui.font

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import com.pritefen.R

val extraBoldFont: Font = Font(R.font.family_black)
val regularFont: Font = Font(R.font.qikanblackfamily_regular)

/** The family a typography token names: "serif", "monospace", else the sans-serif family. */
fun resolveFontFamily(family: String): FontFamily = when (family) {
    "serif" -> FontFamily.Serif
    "monospace" -> FontFamily.Monospace
    else -> FontFamily.SansSerif
}

/** The weight a typography token names, a number from 100 to 900; anything else is normal. */
fun resolveFontWeight(weight: String): FontWeight = weight.toIntOrNull()?.let { FontWeight(it.coerceIn(1, 1000)) } ?: FontWeight.Normal
