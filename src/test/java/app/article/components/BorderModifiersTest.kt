/*
 * Draws a white 60 dp box with topBottomBorder, top border on and bottom off, in a real activity.
 * It then paints the whole window into a bitmap and reads single pixels to see which edges came
 * out grey. Native graphics mode is needed for the draw to produce real pixel values.
 */
package app.article.components

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.dp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * NATIVE mode makes Canvas drawing actually rasterise. xxhdpi sets density 3, so 60 dp is 180 px.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "xxhdpi")
class BorderModifiersTest {

    @Test
    fun drawsSideLinesAndOnlyTheFlaggedTopOrBottomLine() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            Box(Modifier.background(Color.White).size(60.dp).topBottomBorder(hasTopBorder = true, hasBottomBorder = false))
        }
        // Runs pending main-thread work so composition, layout and drawing finish before the
        // view's size is read.
        shadowOf(Looper.getMainLooper()).idle()
        val view = activity.window.decorView
        // The bitmap matches the decor view, so pixel coordinates are window coordinates.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val grey = Color.LightGray.toArgb()
        val white = Color.White.toArgb()
        // At density 3 the bordered area runs from x = 30 to 150 px and y = 0 to 180 px.
        assertEquals(grey, bitmap.getPixel(90, 0))
        // Left side line, on the first column of the bordered area.
        assertEquals(grey, bitmap.getPixel(30, 90))
        // Right side line, on the last column before the area ends at 150.
        assertEquals(grey, bitmap.getPixel(149, 90))
        // The middle of the box keeps its white background.
        assertEquals(white, bitmap.getPixel(90, 90))
        // The bottom row stays white because hasBottomBorder is false.
        assertEquals(white, bitmap.getPixel(90, 179))
    }
}
