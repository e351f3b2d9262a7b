/*
 * Lays a screen out as a column: a full-width bar with a back icon button and a bold title, then
 * the caller's content below it.
 */
package toolbar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.pritefen.R

/**
 * A screen under a bar with back and its [title].
 */
@Composable
fun AppToolbar(title: String, onNavigationClick: () -> Unit, content: @Composable () -> Unit) {
    Column(Modifier.fillMaxSize()) {
        // The bar has no fixed height; its height follows the icon button and the title.
        Row(Modifier.fillMaxWidth().background(colorResource(R.color.toolbar_background)), verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onNavigationClick) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.toolbar_back), tint = colorResource(R.color.toolbar_text_color))
            }
            Text(title, color = colorResource(R.color.toolbar_text_color), fontSize = 20.sp, fontWeight = FontWeight.Bold)
        }
        // Content comes right after the bar, so it sets its own size and scrolling.
        content()
    }
}
