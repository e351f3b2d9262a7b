package nl.garnolin.mcdpg.amalia.destination.video.ui

import androidx.annotation.DrawableRes

/**
 * The app's icons in the video destination: [play] marks a video's tile.
 */
data class MCDPGVideoDestinationIcons(@DrawableRes val play: Int)
