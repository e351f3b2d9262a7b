package nl.garnolin.mcdpg.amalia.video.player.model

/**
 * Who may watch a video: everyone, or subscribers only (premium). The names are the levels as the
 * video API writes them.
 */
@Suppress("EnumEntryName")
enum class AmaliaVideoAuthLevel {
    free,
    subscribed,
}
