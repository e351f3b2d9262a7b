package nl.garnolin.mcdpg.amalia.video.player.model

import java.io.Serializable

/**
 * The ad targeting values that video ads are requested with.
 */
data class MCDPGAdTrackingProperties(
    val advertisingId: String?,
    val cxsenseSeg: String?,
    val cxsenseSegM: String?,
    val dmpId: String?,
    val dmoi: String?,
) : Serializable
