/*
 * Converts article audio data in two steps: a network DTO becomes a domain item, which is later
 * combined with publication metadata and tracking parameters into a player playable. Only the
 * first step can reject input; the second always produces a playable.
 */
package nl.garnolin.mcdpg.amalia.audio.article.data.repo

import nl.garnolin.mcdpg.amalia.audio.article.data.domain.model.AmaliaArticleAudioItem
import nl.garnolin.mcdpg.amalia.audio.article.data.domain.model.MCDPGArticleAudioMetadata
import nl.garnolin.mcdpg.amalia.audio.article.data.repo.network.model.ArticleAudioDto
import nl.garnolin.mcdpg.amalia.model.ShareInfo
import nl.garnolin.mcdpg.amalia.player.common.playertype.PlaybackType
import nl.garnolin.mcdpg.amalia.player.modern.audio.model.AmaliaAudioPlayable
import nl.garnolin.mcdpg.amalia.player.modern.audio.model.AmaliaAudioTrackingParameters

internal class AmaliaArticleAudioMapper {

    internal fun dtoToDomain(dto: ArticleAudioDto): AmaliaArticleAudioItem? {
        // A DTO with no clip gives null, and the return inside the lambda leaves dtoToDomain
        // itself, so a clip without an audio URL also gives null.
        return dto.clip?.let { clip ->
            // Without an audio url there is nothing to play
            val audioUrl = clip.audioUrl ?: return null
            // Missing duration, title and description fall back to 0 and empty strings instead of
            // failing the mapping.
            val duration = clip.durationMs ?: 0L
            val title = clip.title.orEmpty()
            val descriptionHtml = clip.descriptionHtml.orEmpty()
            AmaliaArticleAudioItem(title, audioUrl, duration, descriptionHtml)
        }
    }

    fun itemToPlayable(
        metadata: MCDPGArticleAudioMetadata,
        item: AmaliaArticleAudioItem,
        trackingParameters: AmaliaAudioTrackingParameters,
    ): AmaliaAudioPlayable {
        // Arguments are positional, so their order must match the AmaliaAudioPlayable constructor;
        // null, false and 0L are passed the same for every article.
        return AmaliaAudioPlayable(
            metadata.publicationId,
            PlaybackType.Audio.Article,
            item.duration,
            item.audioUrl,
            metadata.imageUrl,
            item.title,
            null,
            metadata.isPremium,
            false,
            0L,
            ShareInfo(metadata.shareUrl, item.title),
            item.descriptionHtml,
            trackingParameters,
        )
    }
}
