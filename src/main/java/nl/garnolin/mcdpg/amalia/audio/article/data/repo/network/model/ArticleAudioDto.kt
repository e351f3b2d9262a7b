/*
 * Wraps the optional clip; a missing clip key decodes as null.
 */
package nl.garnolin.mcdpg.amalia.audio.article.data.repo.network.model

import kotlinx.serialization.Serializable

@Serializable
data class ArticleAudioDto(
    val clip: ArticleAudioClipDto? = null,
)
