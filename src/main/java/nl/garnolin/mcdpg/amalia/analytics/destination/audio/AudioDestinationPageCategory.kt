/*
 * Page categories sent as page_category; unlike the other enums, values are capitalized.
 */
package nl.garnolin.mcdpg.amalia.analytics.destination.audio

enum class AudioDestinationPageCategory(
    val value: String
) {
    AUDIO("Audio"),
    GAME("Game"),
    VIDEO("Video")
}
