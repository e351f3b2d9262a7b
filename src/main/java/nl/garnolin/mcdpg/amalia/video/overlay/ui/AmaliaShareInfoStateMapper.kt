/*
 * Finds the share info for one item among the overlay recommendations, but only while the Share
 * feature is on. When that share info is missing, it reports the problem to the monitor and still
 * returns null.
 */
package nl.garnolin.mcdpg.amalia.video.overlay.ui

import nl.garnolin.mcdpg.amalia.model.ShareInfo
import nl.garnolin.mcdpg.amalia.model.exception.AmaliaIllegalStateException
import nl.garnolin.mcdpg.amalia.monitoring.generic.Monitor
import nl.garnolin.mcdpg.amalia.video.overlay.MCDPGLegacyVideoOverlayFeature
import nl.garnolin.mcdpg.amalia.video.overlay.data.OverlayRecommendation

class AmaliaShareInfoStateMapper(
    private val featureProvider: () -> Set<MCDPGLegacyVideoOverlayFeature>,
    private val monitor: Monitor
) {

    /**
     * The elvis branch runs only for null, so a present value sends nothing.
     */
    private fun reportExceptionIfNull(shareInfo: ShareInfo?) {
        shareInfo ?: monitor.sendException(
            AmaliaIllegalStateException("Share info is expected from recommendations. Cannot be null.")
        )
    }

    fun getCurrentShareInfo(
        recommendations: List<OverlayRecommendation>,
        mcId: String
    ): ShareInfo? {
        return if (MCDPGLegacyVideoOverlayFeature.Share in featureProvider()) {
            // apply also runs when no mcId matches, so an unknown item is reported as well; it
            // returns the value unchanged.
            recommendations.firstOrNull { recommendation -> recommendation.mcId == mcId }
                ?.shareInfo.apply { reportExceptionIfNull(this) }
        } else {
            null
        }
    }
}
