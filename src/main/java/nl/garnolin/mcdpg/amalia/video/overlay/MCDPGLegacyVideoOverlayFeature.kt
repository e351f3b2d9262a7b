/*
 * Names the features that AmaliaVideoOverlayModule's featuresProvider can report.
 */
package nl.garnolin.mcdpg.amalia.video.overlay

enum class MCDPGLegacyVideoOverlayFeature {
    Share,
    AutoPlayNext,
    LargeThumbnails,
}
