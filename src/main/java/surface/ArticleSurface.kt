/*
 * Wraps article content in a full-width panel with the article_surface color: 15dp of margin on
 * each side outside the color, then 10dp of padding inside it around the content.
 */
package surface

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.pritefen.R

/** A tinted panel for embedded content in an article. */
@Composable
fun ArticleSurface(content: @Composable () -> Unit) {
    Box(Modifier.padding(horizontal = 15.dp).fillMaxWidth().background(colorResource(R.color.article_surface)).padding(10.dp)) { content() }
}
