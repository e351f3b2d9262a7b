package nl.garnolin.mcdpg.amalia.audio.article.data.domain.model

import java.io.Serializable

/**
 * An article whose text can be listened to: what the player needs to find and show it.
 * Serializable, so a list of them travels in the player's intent.
 */
data class MCDPGArticleAudioMetadata(
    val publicationId: String,
    val title: String,
    val imageUrl: String?,
    val isPremium: Boolean,
) : Serializable
