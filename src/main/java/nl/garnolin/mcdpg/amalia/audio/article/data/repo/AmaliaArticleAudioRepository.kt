/*
 * Fetches one article's audio clip by publication id and turns the network result into a domain
 * result. API failures pass through unchanged, and a successful response that the mapper rejects
 * becomes a Failure carrying IllegalArgumentException.
 */
package nl.garnolin.mcdpg.amalia.audio.article.data.repo

import java.net.URLEncoder

import nl.garnolin.mcdpg.amalia.audio.article.data.domain.model.AmaliaArticleAudioItem
import nl.garnolin.mcdpg.amalia.audio.article.data.repo.network.ArticleAudioApi
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult

internal class AmaliaArticleAudioRepository(
    private val api: ArticleAudioApi,
    private val mapper: AmaliaArticleAudioMapper,
) {
    suspend fun fetchArticleAudioItem(publicationId: String): AmaliaResult<AmaliaArticleAudioItem> {
        // Encoding stops characters such as '/' in the id from changing the request path that the
        // API builds.
        val id = URLEncoder.encode(publicationId, "UTF-8")

        return when (val result = api.fetchArticleAudioItem(id)) {
            is AmaliaResult.Failure -> result
            is AmaliaResult.Success -> {
                val item = mapper.dtoToDomain(result.value)

                if (item != null) {
                    AmaliaResult.Success(item)
                } else {
                    AmaliaResult.Failure(IllegalArgumentException("Cannot parse result - essential data missing"))
                }
            }
        }
    }

}
