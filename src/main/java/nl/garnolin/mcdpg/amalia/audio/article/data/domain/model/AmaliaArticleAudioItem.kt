/*
 * Immutable value holding one article clip's playable data after mapping from the network DTO.
 */
package nl.garnolin.mcdpg.amalia.audio.article.data.domain.model

internal data class AmaliaArticleAudioItem(
    val title: String,
    val audioUrl: String,
    val duration: Long,
    val descriptionHtml: String,
)
