/*
 * Shows an image that zooms by pinch or double tap and pans while zoomed. Gesture handlers write
 * scale and the offsets into Compose state, and graphicsLayer reads them, so changes redraw
 * without a new layout. When a scrollableState is given, zooming in holds a blocking scroll on it
 * through setScrolling(false), and returning to scale 1 releases it through setScrolling(true).
 * onZoom receives the scale after each change.
 */
package app.article.imagegallery

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculatePan
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.foundation.gestures.forEachGesture
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.launch

/**
 * The caller's modifier goes on the AsyncImage, not the outer Box, which always fills the
 * available space.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ZoomableImage(
    model: Any?,
    modifier: Modifier = Modifier,
    color: Color = Color.Black,
    scrollableState: ScrollableState? = null,
    onZoom: (scale: Float) -> Unit
) {
    val coroutineScope = rememberCoroutineScope()

    // A scale of 1f is the fitted size. The offsets are in pixels and return to 0 whenever the
    // scale does.
    var scale by remember { mutableFloatStateOf(1f) }
    var offsetX by remember { mutableFloatStateOf(0f) }
    var offsetY by remember { mutableFloatStateOf(0f) }
    // These are dp values; toPx inside pointerInput converts them, since PointerInputScope
    // provides a Density.
    val configuration = LocalConfiguration.current
    val screenWidth = configuration.screenWidthDp.dp
    val screenHeight = configuration.screenHeightDp.dp

    Box(
        modifier = Modifier
            .clip(RectangleShape)
            .fillMaxSize()
            .background(color)
            .combinedClickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                // Double tap toggles between the original size and a fixed zoom
                onDoubleClick = {
                    if (scale > 1f) {
                        scale = 1f
                        offsetX = 0f
                        offsetY = 0f
                        // A new scroll at the same priority cancels the held one, so this ends the
                        // block on the parent.
                        scrollableState?.let { coroutineScope.launch { it.setScrolling(true) } }
                    } else {
                        // The offsets need no reset here, because the only way to reach this
                        // branch is at scale 1f with zero offsets.
                        scale = 3f
                    }
                    onZoom(scale)
                },
                onClick = {}
            )
            .pointerInput(Unit) {
                forEachGesture {
                    awaitPointerEventScope {
                        // Each gesture starts at a first press and loops over events until no
                        // pointer is pressed.
                        awaitFirstDown()
                        do {
                            val event = awaitPointerEvent()
                            // calculateZoom gives the ratio of finger spread between events:
                            // spreading from 100px to 150px gives 1.5, turning scale 2f into 3f.
                            // Nothing caps it above.
                            scale *= event.calculateZoom()
                            if (scale > 1f) {
                                scrollableState?.let {
                                    // This runs on every event while zoomed, and each launch
                                    // replaces the previous hold.
                                    coroutineScope.launch { it.setScrolling(false) }
                                }
                                val pan = event.calculatePan()
                                // Bounds grow with zoom: with a 400dp wide screen at scale 2f,
                                // offsetX is held within the pixels of -800dp to 800dp.
                                val maxX = screenWidth.toPx() * scale
                                val maxY = screenHeight.toPx() * scale
                                offsetX = (offsetX + pan.x).coerceIn(-maxX, maxX)
                                offsetY = (offsetY + pan.y).coerceIn(-maxY, maxY)
                            } else {
                                // Pinched back below the fitted size: the parent scrolls again.
                                if (scale < 1f) scrollableState?.let {
                                    coroutineScope.launch { it.setScrolling(true) }
                                }
                                // This clamps any pinch below the fitted size back to it, so the
                                // image never shrinks.
                                scale = 1f
                                offsetX = 0f
                                offsetY = 0f
                            }
                            // This is also called for pure pan moves, with an unchanged scale.
                            onZoom(scale)
                        } while (event.changes.any { it.pressed })
                    }
                }
            }
    ) {
        AsyncImage(
            model = model,
            contentDescription = null,
            modifier = modifier
                .align(Alignment.Center)
                .graphicsLayer {
                    // graphicsLayer scales about the layer's centre by default, so zooming keeps
                    // the image centred before translation.
                    scaleX = scale
                    scaleY = scale
                    translationX = offsetX
                    translationY = offsetY
                },
            contentScale = ContentScale.Fit,
        )
    }
}

/**
 * When [enabled] is false, holds a scroll with [MutatePriority.PreventUserInput]
 * until it is cancelled, which blocks user scrolling of this state.
 */
suspend fun ScrollableState.setScrolling(enabled: Boolean) {
    scroll(scrollPriority = MutatePriority.PreventUserInput) {
        // Returning at once still acquires the scroll, which cancels any block started by an
        // earlier call.
        if (enabled) return@scroll
        // This suspends until cancelled by another scroll on this state or by the launching scope.
        awaitCancellation()
    }
}
