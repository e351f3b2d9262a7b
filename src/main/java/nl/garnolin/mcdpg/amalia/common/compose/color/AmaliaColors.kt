package nl.garnolin.mcdpg.amalia.common.compose.color

import androidx.compose.ui.graphics.Color

/**
 * The SDK's palette; the theme's colour slots are made of these.
 */
object AmaliaColors {
    val white = Color(0xFFFFFFFF)
    val wildSand = Color(0xFFF4F4F4)
    val grayLight = Color(0xFFDDDDDD)
    val nero = Color(0xFF242424)
    val blackRussian = Color(0xFF0B0B14)
    val blackPearl = Color(0xFF1A1C24)
    val vulcan = Color(0xFF2B2E38)
    val red = Color(0xFFE30613)
    val blue = Color(0xFF0063BF)
}
