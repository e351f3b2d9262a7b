/*
 * Lists the video overlay's features; the entries match MCDPGLegacyVideoOverlayFeature one for
 * one.
 */
package nl.garnolin.mcdpg.amalia.video.overlay.ui

enum class MCDPGVideoOverlayFeature {
    Share,
    AutoPlayNext,
    LargeThumbnails,
}
