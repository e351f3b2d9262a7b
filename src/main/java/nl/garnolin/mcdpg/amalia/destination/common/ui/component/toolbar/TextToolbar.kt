/*
 * Draws a one-row toolbar in the given colours: an optional back button, then the title, both
 * vertically centred.
 */
package nl.garnolin.mcdpg.amalia.destination.common.ui.component.toolbar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.common.compose.strings.provideString

/**
 * A toolbar with a title and, when [showBackButton], a back button.
 */
@Composable
fun TextToolbar(
    backgroundColor: Color,
    title: String,
    textColor: Color,
    showBackButton: Boolean,
    textStyle: TextStyle,
    onBackClick: () -> Unit,
) {
    // Full width and at least 56dp tall, so the row keeps a toolbar's height even with a short
    // title, with 10dp padding at both sides.
    Row(
        modifier = Modifier.fillMaxWidth().background(backgroundColor).heightIn(min = 56.dp).padding(horizontal = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (showBackButton) {
            IconButton(onClick = onBackClick) {
                // The icon's content description comes from the string provider, so a root that
                // provides its own strings also changes what accessibility services read.
                Icon(Icons.Default.ArrowBack, provideString(StringKey.Common.ContentDescription.Back), tint = textColor)
            }
        }
        // The title has no line limit, so a long title may wrap and make the row taller than 56dp.
        Text(text = title, style = textStyle, color = textColor)
    }
}
