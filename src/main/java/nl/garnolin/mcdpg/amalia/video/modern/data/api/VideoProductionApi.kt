package nl.garnolin.mcdpg.amalia.video.modern.data.api

import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.http.HttpStatusCode
import io.ktor.serialization.ContentConvertException
import java.io.IOException
import nl.garnolin.mcdpg.amalia.network.client.AmaliaHttpClient
import nl.garnolin.mcdpg.amalia.network.exception.AmaliaNetworkException
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult
import nl.garnolin.mcdpg.amalia.video.modern.data.api.dto.VideoProductionDto
import nl.garnolin.mcdpg.amalia.video.ui.data.error.MCDPGVideoUiException

/**
 * The productions of the video API (the MC world client). No call throws: an unknown id fails
 * with [MCDPGVideoUiException.VideoNotFoundException], the transport with NetworkError and an
 * unreadable answer with SerializationError.
 */
internal class VideoProductionApi(private val client: AmaliaHttpClient) {

    suspend fun getProduction(id: String): AmaliaResult<VideoProductionDto> = try {
        val response = client.ktorClient.get(client.baseUrl + "/productions/" + id)
        if (response.status == HttpStatusCode.NotFound) throw MCDPGVideoUiException.VideoNotFoundException()
        AmaliaResult.Success(response.body())
    } catch (e: IOException) {
        AmaliaResult.Failure(AmaliaNetworkException.NetworkError)
    } catch (e: ContentConvertException) {
        AmaliaResult.Failure(AmaliaNetworkException.SerializationError)
    } catch (e: MCDPGVideoUiException) {
        AmaliaResult.Failure(e)
    }
}
