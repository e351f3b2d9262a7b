/*
 * Lays out an optional icon and a text in one row, 6 dp apart.
 */
package icons

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

/** A text after an optional icon (a drawable id). */
@Composable
fun IconText(text: String, icon: Int?) {
    Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        // Without an icon only the text shows; the icon is decorative and gets no content
        // description.
        icon?.let { Image(painterResource(it), contentDescription = null, modifier = Modifier.size(18.dp)) }
        Text(text)
    }
}
