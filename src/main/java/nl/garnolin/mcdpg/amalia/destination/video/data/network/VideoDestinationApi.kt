/*
 * Fetches video wall pages and tile lists over HTTP and returns them as AmaliaResult values
 * instead of throwing. Every public method follows the same path: it builds a path from the page
 * config's wall type, fills a fresh Ktor HttpRequestBuilder with the URL, GET and a JSON content
 * type, adds the mountpoint header and any query parameters, sends it, and decodes the body. An
 * inner catch turns IO and conversion failures into AmaliaNetworkException values, and an outer
 * catch wraps whatever is thrown in AmaliaResult.Failure. No mutable state is kept; the injected
 * client supplies the Ktor client, the base URL and the debug flag, and calls may run in any
 * order.
 */
package nl.garnolin.mcdpg.amalia.destination.video.data.network

import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.request
import io.ktor.client.request.url

import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType

import io.ktor.serialization.ContentConvertException

import java.io.IOException

import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoPageConfig
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoWallType
import nl.garnolin.mcdpg.amalia.destination.video.data.network.response.VideoPageResponse
import nl.garnolin.mcdpg.amalia.destination.video.data.network.response.VideoTileResponse
import nl.garnolin.mcdpg.amalia.network.client.AmaliaHttpClient
import nl.garnolin.mcdpg.amalia.network.client.AmaliaHttpClientBuilder
import nl.garnolin.mcdpg.amalia.network.exception.AmaliaNetworkException
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult

/**
 * The client is the only dependency and is read on every call for ktorClient, baseUrl and
 * installSettings.debug.
 */
internal class VideoDestinationApi(private val client: AmaliaHttpClient) {

    /**
     * Builds the v1 wall root, so a wall type whose path is p gives "/widgets/v1/p"; all page
     * methods except getProduction append their own suffix to it.
     */
    private fun AmaliaVideoPageConfig.getEndpoint(): String = "/widgets/v1/${this.wallType.path}"

    /**
     * Only the LIVE wall type is routed to the v2 productions endpoint; every other type stays on
     * v1, so LIVE yields "/widgets/v2/p/productions" and the rest "/widgets/v1/p/productions".
     */
    private fun AmaliaVideoPageConfig.getProductionsEndpoint(): String =
        if (this.wallType == AmaliaVideoWallType.LIVE) {
            "/widgets/v2/${this.wallType.path}/productions"
        } else {
            "/widgets/v1/${this.wallType.path}/productions"
        }

    /**
     * Requests the featured page of the wall; it is one of the two page requests that add no query
     * parameters.
     */
    suspend fun getHome(pageConfig: AmaliaVideoPageConfig): AmaliaResult<VideoPageResponse> {
        val path = pageConfig.getEndpoint() + "/featured"
        // The outer try catches any Exception, including the mapped ones rethrown by the inner
        // catch, and turns it into a Failure; throwables that are not Exceptions still propagate.
        return try {
            val response: VideoPageResponse = try {
                val ktorClient = client.ktorClient
                val builder = HttpRequestBuilder()
                // The path always begins with "/", so it is joined directly to baseUrl with no
                // separator added.
                builder.url(client.baseUrl + path)
                builder.method = HttpMethod.Get
                builder.contentType(ContentType.Application.Json)
                // The wrapper is given the same builder that is sent below, so the header set here
                // ends up on the request.
                AmaliaHttpClientBuilder(builder).headers {
                    with(HEADER_MOUNTPOINT, pageConfig.mountpoint.path)
                }
                // The body is decoded into the declared VideoPageResponse type; a decode failure
                // surfacing as ContentConvertException is mapped to SerializationError below.
                ktorClient.request(builder).body()
            } catch (e: Exception) {
                // Stack traces are printed only when the install settings enable debug, before any
                // mapping, so the original exception is what gets logged.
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
            AmaliaResult.Success(response)
        } catch (e: Exception) {
            AmaliaResult.Failure(e)
        }
    }

    /**
     * Same request as getHome but for the shows list, again with no query parameters.
     */
    suspend fun getShows(pageConfig: AmaliaVideoPageConfig): AmaliaResult<VideoPageResponse> {
        val path = pageConfig.getEndpoint() + "/shows"
        return try {
            val response: VideoPageResponse = try {
                val ktorClient = client.ktorClient
                val builder = HttpRequestBuilder()
                builder.url(client.baseUrl + path)
                builder.method = HttpMethod.Get
                builder.contentType(ContentType.Application.Json)
                AmaliaHttpClientBuilder(builder).headers {
                    with(HEADER_MOUNTPOINT, pageConfig.mountpoint.path)
                }
                ktorClient.request(builder).body()
            } catch (e: Exception) {
                if (client.installSettings.debug) {
                    e.printStackTrace()
                }
                throw when (e) {
                    is IOException -> AmaliaNetworkException.NetworkError
                    is ContentConvertException -> AmaliaNetworkException.SerializationError
                    else -> e
                }
            }
            AmaliaResult.Success(response)
        } catch (e: Exception) {
            AmaliaResult.Failure(e)
        }
    }

    /**
     * The id is concatenated without escaping, so it is expected to form a single path segment
     * such as "/widgets/v1/p/shows/123".
     */
    suspend fun getShowPage(id: String, pageConfig: AmaliaVideoPageConfig): AmaliaResult<VideoPageResponse> {
        val path = pageConfig.getEndpoint() + "/shows/" + id
        return try {
            val response: VideoPageResponse = try {
                val ktorClient = client.ktorClient
                val builder = HttpRequestBuilder()
                builder.url(client.baseUrl + path)
                builder.method = HttpMethod.Get
                builder.contentType(ContentType.Application.Json)
                val amaliaBuilder = AmaliaHttpClientBuilder(builder)
                amaliaBuilder.headers {
                    with(HEADER_MOUNTPOINT, pageConfig.mountpoint.path)
                }
                // Page requests by id ask for DEFAULT_PAGE_SIZE items, fifteen, since the caller
                // cannot choose a size here.
                amaliaBuilder.urlParameters {
                    with(URL_PARAM_PAGE_SIZE, DEFAULT_PAGE_SIZE)
                }
                ktorClient.request(builder).body()
            } catch (e: Exception) {
                if (client.installSettings.debug) {
                    e.printStackTrace()
                }
                throw when (e) {
                    is IOException -> AmaliaNetworkException.NetworkError
                    is ContentConvertException -> AmaliaNetworkException.SerializationError
                    else -> e
                }
            }
            AmaliaResult.Success(response)
        } catch (e: Exception) {
            AmaliaResult.Failure(e)
        }
    }

    /**
     * Fetches one production; it is the only method that uses the productions endpoint, so its
     * version depends on whether the wall is LIVE.
     */
    suspend fun getProduction(
        productionId: String,
        firstItemPlayed: Boolean,
        pageConfig: AmaliaVideoPageConfig,
    ): AmaliaResult<VideoPageResponse> {
        // For a LIVE wall and id "42" this gives "/widgets/v2/p/productions/42"; for any other
        // wall the same suffix follows the v1 root.
        val path = pageConfig.getProductionsEndpoint() + "/" + productionId
        return try {
            val response: VideoPageResponse = try {
                val ktorClient = client.ktorClient
                val builder = HttpRequestBuilder()
                builder.url(client.baseUrl + path)
                builder.method = HttpMethod.Get
                builder.contentType(ContentType.Application.Json)
                val amaliaBuilder = AmaliaHttpClientBuilder(builder)
                amaliaBuilder.headers {
                    with(HEADER_MOUNTPOINT, pageConfig.mountpoint.path)
                }
                // The caller's firstItemPlayed flag is sent as a query parameter instead of a page
                // size.
                amaliaBuilder.urlParameters {
                    with(URL_PARAM_FIRST_ITEM_PLAYED, firstItemPlayed)
                }
                ktorClient.request(builder).body()
            } catch (e: Exception) {
                if (client.installSettings.debug) {
                    e.printStackTrace()
                }
                throw when (e) {
                    is IOException -> AmaliaNetworkException.NetworkError
                    is ContentConvertException -> AmaliaNetworkException.SerializationError
                    else -> e
                }
            }
            AmaliaResult.Success(response)
        } catch (e: Exception) {
            AmaliaResult.Failure(e)
        }
    }

    /**
     * Same shape as getShowPage, with the playlist id placed after "/playlists/" and a page size
     * of DEFAULT_PAGE_SIZE.
     */
    suspend fun getPlaylistPage(playlistId: String, pageConfig: AmaliaVideoPageConfig): AmaliaResult<VideoPageResponse> {
        val path = pageConfig.getEndpoint() + "/playlists/" + playlistId
        return try {
            val response: VideoPageResponse = try {
                val ktorClient = client.ktorClient
                val builder = HttpRequestBuilder()
                builder.url(client.baseUrl + path)
                builder.method = HttpMethod.Get
                builder.contentType(ContentType.Application.Json)
                val amaliaBuilder = AmaliaHttpClientBuilder(builder)
                amaliaBuilder.headers {
                    with(HEADER_MOUNTPOINT, pageConfig.mountpoint.path)
                }
                amaliaBuilder.urlParameters {
                    with(URL_PARAM_PAGE_SIZE, DEFAULT_PAGE_SIZE)
                }
                ktorClient.request(builder).body()
            } catch (e: Exception) {
                if (client.installSettings.debug) {
                    e.printStackTrace()
                }
                throw when (e) {
                    is IOException -> AmaliaNetworkException.NetworkError
                    is ContentConvertException -> AmaliaNetworkException.SerializationError
                    else -> e
                }
            }
            AmaliaResult.Success(response)
        } catch (e: Exception) {
            AmaliaResult.Failure(e)
        }
    }

    /**
     * Same shape as getShowPage, with the segment id placed after "/segments/".
     */
    suspend fun getSegmentPage(segmentId: String, pageConfig: AmaliaVideoPageConfig): AmaliaResult<VideoPageResponse> {
        val path = pageConfig.getEndpoint() + "/segments/" + segmentId
        return try {
            val response: VideoPageResponse = try {
                val ktorClient = client.ktorClient
                val builder = HttpRequestBuilder()
                builder.url(client.baseUrl + path)
                builder.method = HttpMethod.Get
                builder.contentType(ContentType.Application.Json)
                val amaliaBuilder = AmaliaHttpClientBuilder(builder)
                amaliaBuilder.headers {
                    with(HEADER_MOUNTPOINT, pageConfig.mountpoint.path)
                }
                amaliaBuilder.urlParameters {
                    with(URL_PARAM_PAGE_SIZE, DEFAULT_PAGE_SIZE)
                }
                ktorClient.request(builder).body()
            } catch (e: Exception) {
                if (client.installSettings.debug) {
                    e.printStackTrace()
                }
                throw when (e) {
                    is IOException -> AmaliaNetworkException.NetworkError
                    is ContentConvertException -> AmaliaNetworkException.SerializationError
                    else -> e
                }
            }
            AmaliaResult.Success(response)
        } catch (e: Exception) {
            AmaliaResult.Failure(e)
        }
    }

    /**
     * Same shape as getShowPage, with the keyword id placed after "/keywords/".
     */
    suspend fun getKeywordPage(keywordId: String, pageConfig: AmaliaVideoPageConfig): AmaliaResult<VideoPageResponse> {
        val path = pageConfig.getEndpoint() + "/keywords/" + keywordId
        return try {
            val response: VideoPageResponse = try {
                val ktorClient = client.ktorClient
                val builder = HttpRequestBuilder()
                builder.url(client.baseUrl + path)
                builder.method = HttpMethod.Get
                builder.contentType(ContentType.Application.Json)
                val amaliaBuilder = AmaliaHttpClientBuilder(builder)
                amaliaBuilder.headers {
                    with(HEADER_MOUNTPOINT, pageConfig.mountpoint.path)
                }
                amaliaBuilder.urlParameters {
                    with(URL_PARAM_PAGE_SIZE, DEFAULT_PAGE_SIZE)
                }
                ktorClient.request(builder).body()
            } catch (e: Exception) {
                if (client.installSettings.debug) {
                    e.printStackTrace()
                }
                throw when (e) {
                    is IOException -> AmaliaNetworkException.NetworkError
                    is ContentConvertException -> AmaliaNetworkException.SerializationError
                    else -> e
                }
            }
            AmaliaResult.Success(response)
        } catch (e: Exception) {
            AmaliaResult.Failure(e)
        }
    }

    /**
     * Fetches a further slice of tiles; unlike the other methods it decodes a bare list of
     * VideoTileResponse rather than a whole page.
     */
    suspend fun getNextPage(
        nextPath: String,
        offset: Int,
        pageSize: Int,
        pageConfig: AmaliaVideoPageConfig,
    ): AmaliaResult<List<VideoTileResponse>> {
        // A "/" is always inserted before nextPath, so a nextPath that already starts with "/"
        // would produce a double slash.
        val path = pageConfig.getEndpoint() + "/" + nextPath
        return try {
            val response: List<VideoTileResponse> = try {
                val ktorClient = client.ktorClient
                val builder = HttpRequestBuilder()
                builder.url(client.baseUrl + path)
                builder.method = HttpMethod.Get
                builder.contentType(ContentType.Application.Json)
                val amaliaBuilder = AmaliaHttpClientBuilder(builder)
                amaliaBuilder.headers {
                    with(HEADER_MOUNTPOINT, pageConfig.mountpoint.path)
                }
                // Both paging values come from the caller, so an offset of 15 with a page size of
                // 15 is sent as exactly those two numbers with nothing clamped or defaulted.
                amaliaBuilder.urlParameters {
                    with(URL_PARAM_PAGE_SIZE, pageSize)
                    with(URL_PARAM_OFFSET, offset)
                }
                ktorClient.request(builder).body()
            } catch (e: Exception) {
                if (client.installSettings.debug) {
                    e.printStackTrace()
                }
                throw when (e) {
                    is IOException -> AmaliaNetworkException.NetworkError
                    is ContentConvertException -> AmaliaNetworkException.SerializationError
                    else -> e
                }
            }
            AmaliaResult.Success(response)
        } catch (e: Exception) {
            AmaliaResult.Failure(e)
        }
    }

    companion object {
        /**
         * Left non-private so other code in the module can match the fifteen items that the four
         * id-based page requests ask for.
         */
        const val DEFAULT_PAGE_SIZE = 15
        /**
         * Sent on all eight requests, carrying the path of the page config's mountpoint.
         */
        private const val HEADER_MOUNTPOINT = "x-mychannels-mountpoint"
        private const val URL_PARAM_PAGE_SIZE = "pageSize"
        private const val URL_PARAM_OFFSET = "offset"
        private const val URL_PARAM_FIRST_ITEM_PLAYED = "firstItemPlayed"
    }
}
