/*
 * Page categories whose value strings become page_category in the screen info event.
 */
package nl.garnolin.mcdpg.amalia.analytics.destination.video

enum class VideoDestinationPageCategory(val value: String) {
    AUDIO("Audio"),
    GAME("Game"),
    VIDEO("Video"),
}
