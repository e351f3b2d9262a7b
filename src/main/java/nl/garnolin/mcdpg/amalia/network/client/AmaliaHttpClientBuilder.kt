/*
 * Lets callers add headers and URL parameters to one Ktor request. Each block runs on a Values
 * whose add appends to the request's headers or its URL parameters.
 */
package nl.garnolin.mcdpg.amalia.network.client

import io.ktor.client.request.HttpRequestBuilder

/**
 * Adds headers and URL parameters to a request, one `with(name, value)` each.
 */
class AmaliaHttpClientBuilder(private val builder: HttpRequestBuilder) {

    fun headers(block: Values.() -> Unit) {
        Values { name, value -> builder.headers.append(name, value) }.block()
    }

    fun urlParameters(block: Values.() -> Unit) {
        Values { name, value -> builder.url.parameters.append(name, value) }.block()
    }

    fun interface Values {
        fun add(name: String, value: String)

        /**
         * Any value is sent as its toString() text. Appending keeps earlier values that have the
         * same name.
         */
        fun with(name: String, value: Any) = add(name, value.toString())
    }
}
