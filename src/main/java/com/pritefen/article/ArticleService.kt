package com.pritefen.article

import android.net.Uri
import com.kubus.module.network.model.ArticleComponent
import com.kubus.module.network.model.ArticleDetail
import com.kubus.module.network.model.UnknownComponent
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule

/** An article id that the back end doesn't know. */
class ArticleNotFoundException(articleId: String) : IOException("No article $articleId")

/** Loads articles by id from the back end at [baseUrl]. */
class ArticleService(private val baseUrl: String) {

    fun load(articleId: String): ArticleDetail {
        val url = Uri.parse(baseUrl).buildUpon().appendPath("article").appendPath(articleId).build().toString()
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            when (connection.responseCode) {
                HttpURLConnection.HTTP_OK -> {}
                HttpURLConnection.HTTP_NOT_FOUND -> throw ArticleNotFoundException(articleId)
                else -> throw IOException("Article service answered ${connection.responseCode}")
            }
            return json.decodeFromString(connection.inputStream.bufferedReader().use { it.readText() })
        } finally {
            connection.disconnect()
        }
    }

    companion object {
        /** Reads an article; a component of a type that the app doesn't know is an UnknownComponent. */
        val json = Json {
            ignoreUnknownKeys = true
            serializersModule = SerializersModule {
                polymorphicDefaultDeserializer(ArticleComponent::class) { UnknownComponent.serializer() }
            }
        }
    }
}
