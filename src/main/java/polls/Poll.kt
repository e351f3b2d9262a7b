/*
 * Draws a poll's question in bold, then one line per option prefixed with an open circle, all
 * indented 15dp; nothing here reacts to taps.
 */
package polls

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.kubus.module.network.model.Poll

/** A poll's question and its options (voting is the poll service's). */
@Composable
fun poll(component: Poll) {
    Column(Modifier.padding(horizontal = 15.dp)) {
        // A poll without a question shows only its options.
        component.question?.let { Text(it, fontWeight = FontWeight.Bold) }
        // Each option is shown through its string form in the template.
        component.options.forEach { Text("○ $it") }
    }
}
