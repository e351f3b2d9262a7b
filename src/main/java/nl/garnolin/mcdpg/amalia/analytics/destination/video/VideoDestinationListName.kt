package nl.garnolin.mcdpg.amalia.analytics.destination.video

/**
 * Enum used in the video destination model for attribute 'list_name'.
 *
 */
enum class VideoDestinationListName(val value: String) {
    /**
     * Values are lowercase Dutch phrases and are sent exactly as written, spaces included.
     */
    FAVORIETEN("favorieten"),
    KIJK_VERDER("kijk verder"),
    LUISTER_VERDER("luister verder"),
    MIJN_LIJST("mijn lijst"),
}
