/*
 * Points to the platform's generic sans-serif family; no font file is bundled.
 */
package nl.garnolin.mcdpg.amalia.common.compose.font

import androidx.compose.ui.text.font.FontFamily

/**
 * Roboto, Android's sans-serif font.
 */
object FontRoboto {
    val fontFamily: FontFamily = FontFamily.SansSerif
}
