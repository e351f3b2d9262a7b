/*
 * Carries one article audio clip as decoded from network JSON.
 */
package nl.garnolin.mcdpg.amalia.audio.article.data.repo.network.model

import kotlinx.serialization.Serializable

/**
 * Null defaults let absent keys decode without error.
 */
@Serializable
data class ArticleAudioClipDto(
    val articleUrn: String? = null,
    val audioUrl: String? = null,
    val durationMs: Long? = null,
    val id: String? = null,
    val title: String? = null,
    val descriptionHtml: String? = null,
)
