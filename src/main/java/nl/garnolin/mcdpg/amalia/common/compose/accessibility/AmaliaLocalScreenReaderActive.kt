package nl.garnolin.mcdpg.amalia.common.compose.accessibility

import androidx.compose.runtime.compositionLocalOf

/**
 * Current screen reader state that can be consumed inside compose building blocks
 */
val AmaliaLocalScreenReaderActive = compositionLocalOf { false }
