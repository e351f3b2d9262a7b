package nl.garnolin.mcdpg.amalia.common.compose.preview

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.tooling.preview.Preview

/**
 * Previews a screen on a phone and on a tablet.
 */
@Preview(device = "spec:width=411dp,height=891dp")
@Preview(device = "spec:width=1280dp,height=800dp")
annotation class DevicePreviews

/**
 * A grey area that an image shows while it loads.
 */
@Composable
fun previewPlaceholder(): Painter = ColorPainter(Color.Gray)
