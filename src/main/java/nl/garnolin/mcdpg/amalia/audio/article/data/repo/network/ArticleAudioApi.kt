/*
 * Performs the HTTP GET for one clip and returns an AmaliaResult instead of throwing any
 * Exception. The inner try turns IO and deserialization errors into AmaliaNetworkException values,
 * and the outer catch wraps whatever reaches it in a Failure.
 */
package nl.garnolin.mcdpg.amalia.audio.article.data.repo.network

import io.ktor.client.call.body
import io.ktor.client.request.request
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType

import io.ktor.serialization.ContentConvertException

import java.io.IOException

import nl.garnolin.mcdpg.amalia.audio.article.data.repo.network.model.ArticleAudioDto
import nl.garnolin.mcdpg.amalia.network.client.AmaliaHttpClient
import nl.garnolin.mcdpg.amalia.network.client.AmaliaHttpClientBuilder
import nl.garnolin.mcdpg.amalia.network.exception.AmaliaNetworkException
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult

internal class ArticleAudioApi(
    private val amaliaHttpClient: AmaliaHttpClient,
){

    public suspend fun fetchArticleAudioItem(id: String): AmaliaResult<ArticleAudioDto> {
        val client = amaliaHttpClient
        // The id goes into the path as given, so the caller must already have encoded it; the path
        // is appended straight to the client's baseUrl.
        val path = "/api/v2/clips/$id"
        return try {
            val dto = try {
                val response = client.ktorClient.request(client.baseUrl + path) {
                    method = HttpMethod.Get
                    contentType(ContentType.Application.Json)
                    AmaliaHttpClientBuilder(this)
                }
                response.body<ArticleAudioDto>()
            } catch (e: Exception) {
                // Stack traces are printed only when debug is set in the install settings, before
                // the exception is mapped.
                if (client.installSettings.debug) {
                    e.printStackTrace()
                }
                // Map transport and parsing failures to the library's own error types
                throw when (e) {
                    is IOException -> AmaliaNetworkException.NetworkError
                    is ContentConvertException -> AmaliaNetworkException.SerializationError
                    else -> e
                }
            }
            AmaliaResult.Success(dto)
        } catch (e: Exception) {
            AmaliaResult.Failure(e)
        }
    }

}
