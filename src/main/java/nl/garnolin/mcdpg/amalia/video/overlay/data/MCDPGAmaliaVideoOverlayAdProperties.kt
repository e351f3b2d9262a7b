package nl.garnolin.mcdpg.amalia.video.overlay.data

import java.io.Serializable

/**
 * The ad targeting values that the legacy video overlay requests its ads with.
 */
data class MCDPGAmaliaVideoOverlayAdProperties(
    val cxsenseSeg: String?,
    val cxsenseSegM: String?,
    val advertisingId: String?,
    val dmpId: String?,
) : Serializable
