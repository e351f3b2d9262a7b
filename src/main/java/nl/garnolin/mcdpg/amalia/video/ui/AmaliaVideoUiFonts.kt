package nl.garnolin.mcdpg.amalia.video.ui

import androidx.annotation.FontRes

/**
 * The font resources of the video screens' texts.
 */
data class AmaliaVideoUiFonts(
    @FontRes val title: Int,
    @FontRes val description: Int,
    @FontRes val button: Int,
    @FontRes val label: Int,
    @FontRes val caption: Int,
    @FontRes val duration: Int,
    @FontRes val badge: Int,
)
