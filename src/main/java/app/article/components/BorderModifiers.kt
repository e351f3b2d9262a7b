/*
 * Wraps a composable in side borders and optional top and bottom borders, all light gray and one
 * dp wide, drawn behind its content. The order of the modifier chain sets the geometry: the
 * horizontal padding, and the bottom padding when requested, come before drawBehind, so they
 * shrink the drawing area and push the lines inward. The top padding comes after, so it only
 * insets the content inside the border and leaves a gap below the top line.
 */
package app.article.components

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.dp

/**
 * The two flags independently add a top line, a bottom line and their paddings; with both false
 * only the left and right lines are drawn.
 */
fun Modifier.topBottomBorder(
    hasTopBorder: Boolean,
    hasBottomBorder: Boolean
) = this
        .padding(horizontal = 10.dp)
        .then(if (hasBottomBorder) Modifier.padding(bottom = 10.dp) else Modifier)
        .drawBehind {
            // Width and height are those of the area left after the outer paddings, not of the
            // whole element.
            val canvasWidth = size.width
            val canvasHeight = size.height
            // Converted with the current density, so a density of 2.0 gives a 2 px stroke; each
            // line is centred on its edge, so half of the stroke falls outside the area.
            val strokeWidth = 1.dp.toPx()
            val color = Color.LightGray
            // Draw left
            drawLine(
                    color = color,
                    start = Offset(0f, 0f),
                    end = Offset(0f, canvasHeight),
                    strokeWidth = strokeWidth
            )
            // Draw right
            drawLine(
                    color = color,
                    start = Offset(canvasWidth, 0f),
                    end = Offset(canvasWidth, canvasHeight),
                    strokeWidth = strokeWidth
            )
            // Draw top
            if (hasTopBorder) {
                // The top line runs along y = 0, directly above the 10 dp top padding added later
                // in the chain.
                drawLine(
                        color = color,
                        start = Offset(0f, 0f),
                        end = Offset(canvasWidth, 0f),
                        strokeWidth = strokeWidth
                )
            }
            // Draw bottom
            if (hasBottomBorder) {
                // The bottom line runs along the full height.
                drawLine(
                        color = color,
                        start = Offset(0f, canvasHeight),
                        end = Offset(canvasWidth, canvasHeight),
                        strokeWidth = strokeWidth
                )
            }
        }
        .then(if (hasTopBorder) Modifier.padding(top = 10.dp) else Modifier)
