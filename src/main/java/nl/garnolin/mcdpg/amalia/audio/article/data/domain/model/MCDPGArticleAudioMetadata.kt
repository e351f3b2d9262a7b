package nl.garnolin.mcdpg.amalia.audio.article.data.domain.model

import java.io.Serializable

/**
 * An article whose audio the app asks to play; the clip itself is fetched by [publicationId].
 * Serializable, so a queue of them travels in the audio player's intent.
 */
data class MCDPGArticleAudioMetadata(
    val publicationId: String,
    val title: String,
    val imageUrl: String?,
    val isPremium: Boolean,
    val shareUrl: String? = null,
) : Serializable
