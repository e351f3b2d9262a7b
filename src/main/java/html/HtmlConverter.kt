package html

import androidx.core.text.HtmlCompat

/**
 * Turns HTML into the plain text that it shows: tags go, entities are decoded.
 */
class HtmlConverter {
    fun convert(html: String): String = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY).toString()
}
