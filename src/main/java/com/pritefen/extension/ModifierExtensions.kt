package com.pritefen.extension

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** A background in [color] that reaches 16dp past both sides, over the list's side padding. */
fun Modifier.extendedBackground(color: Color) = drawBehind {
    val extra = 16.dp.toPx()
    drawRect(color, Offset(-extra, 0f), Size(size.width + 2 * extra, size.height))
}
