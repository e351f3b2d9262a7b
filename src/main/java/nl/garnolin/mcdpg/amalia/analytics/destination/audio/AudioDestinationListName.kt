/*
 * List names sent as list_name; values keep spaces, e.g. "kijk verder".
 */
package nl.garnolin.mcdpg.amalia.analytics.destination.audio

enum class AudioDestinationListName(
    val value: String
) {
    FAVORIETEN("favorieten"),
    KIJK_VERDER("kijk verder"),
    LUISTER_VERDER("luister verder"),
    MIJN_LIJST("mijn lijst")
}
