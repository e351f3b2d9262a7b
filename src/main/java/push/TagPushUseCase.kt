/*
 * Each call opens its own HttpURLConnection to the back end's push/tags/<urn> path. Tagging uses
 * PUT with the namespace as a query parameter, untagging uses DELETE, and reading uses GET of a
 * JSON tagged field. The shared counter changes is raised by each successful PUT or DELETE, which
 * makes every isTaggedFlow collector run its GET again. All network work runs on Dispatchers.IO.
 */
package push

import android.content.Context
import android.net.Uri
import com.pritefen.config.BackendConfig
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import nl.garnolin.mcdpg.amalia.push.provider.data.MCDPGPushSubscriptionResult
import nl.garnolin.mcdpg.amalia.push.provider.model.MCDPGPushSubscriptionNamespace
import org.json.JSONObject

/**
 * Tags this app for the pushes on a subject (its urn) at the back end's push service, and tells
 * whether it is tagged. The flow asks again after each change that this use case made.
 */
class TagPushUseCase(private val context: Context) {
    /**
     * Starts at 0, so a new collector checks once at once. Each increment is a new value, so the
     * StateFlow always emits it and the GET is run again.
     */
    private val changes = MutableStateFlow(0)

    /** False when the push service refuses or can't be reached. */
    suspend fun tag(namespace: MCDPGPushSubscriptionNamespace, urn: String): Boolean =
        change("PUT", tagUri(urn).appendQueryParameter("namespace", namespace.name))

    suspend fun untag(urn: String): Boolean = change("DELETE", tagUri(urn))

    /**
     * Only an IOException becomes a Failure. Any other exception, such as a JSONException from an
     * answer without a boolean tagged, ends the flow with that exception.
     */
    fun isTaggedFlow(urn: String): Flow<MCDPGPushSubscriptionResult<Boolean>> =
        changes.map {
            try {
                val connection = open("GET", tagUri(urn))
                try {
                    if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                        // Thrown as an IOException so the catch below turns a non-200 answer into
                        // a Failure.
                        throw IOException("Push service answered ${connection.responseCode}")
                    }
                    val answer = JSONObject(connection.inputStream.bufferedReader().use { it.readText() })
                    MCDPGPushSubscriptionResult.Success(answer.getBoolean("tagged"))
                } finally {
                    connection.disconnect()
                }
            } catch (e: IOException) {
                MCDPGPushSubscriptionResult.Failure(e)
            }
        }.flowOn(Dispatchers.IO)

    /**
     * True only for a 200, and only then is changes raised. Any other code returns false without a
     * new check, and a network error also gives false.
     */
    private suspend fun change(method: String, uri: Uri.Builder): Boolean = withContext(Dispatchers.IO) {
        try {
            val connection = open(method, uri)
            try {
                (connection.responseCode == HttpURLConnection.HTTP_OK).also { if (it) changes.value++ }
            } finally {
                connection.disconnect()
            }
        } catch (e: IOException) {
            false
        }
    }

    /**
     * The base address is read on each call. The urn goes in as one path segment, so any
     * characters in it are encoded.
     */
    private fun tagUri(urn: String): Uri.Builder =
        Uri.parse(BackendConfig.baseUrl(context)).buildUpon().appendPath("push").appendPath("tags").appendPath(urn)

    /**
     * Opening does not send anything; the request is made when responseCode is first read.
     */
    private fun open(method: String, uri: Uri.Builder): HttpURLConnection =
        (URL(uri.build().toString()).openConnection() as HttpURLConnection).apply { requestMethod = method }
}
