/*
 * Lists playback modes; each value is the constant name in lowercase with hyphens for underscores,
 * so DESTINATION_INLINE becomes destination-inline.
 */
package nl.garnolin.mcdpg.amalia.analytics.player.audio

enum class AudioPlayerPlayerPlaybackMode(val value: String) {
    ARTICLE_AUDIO_EMBED("article-audio-embed"),
    AUDIO_BUNDLE("audio-bundle"),
    DESTINATION_INLINE("destination-inline"),
    DESTINATION_OVERLAY("destination-overlay"),
    EMBED_IFRAME("embed-iframe"),
    EMBED_INLINE("embed-inline"),
    EMBED_PLAYLIST("embed-playlist"),
    FUN("fun"),
    NATIVE_EMBED("native-embed"),
    NATIVE_OVERLAY("native-overlay")
}
