package nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types

/**
 * A video of the video API by its [id], embedded as [embedType].
 */
data class MyChannelsMediaSource(
    val id: String,
    val embedType: EmbedType = EmbedType.Video,
) : VideoAmaliaMediaSource {
    enum class EmbedType {
        Video,
        FoxSportsVideo,
    }
}
