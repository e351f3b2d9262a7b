package app.ui.text

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** The sizes of images next to text. */
enum class ImageSize(val size: Dp) {
    Icon(24.dp),
}

/** An image of [size], tinted with [tint]. */
@Composable
fun Image(modifier: Modifier = Modifier, painter: Painter, size: ImageSize, contentDescription: String?, tint: Color) {
    Icon(painter, contentDescription, modifier.size(size.size), tint)
}
