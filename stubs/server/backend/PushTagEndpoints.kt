package backend

import com.sun.net.httpserver.HttpServer

/**
 * The push service's tags: `PUT /push/tags/<urn>?namespace=<name>` tags the app for a subject,
 * `DELETE` untags it, `GET` answers {"urn", "tagged", "namespace"}. The tags live as long as the
 * server.
 */
fun StubServer.pushTagEndpoints(server: HttpServer) {
    val tags = mutableMapOf<String, String>()
    server.createContext("/push/tags/") { exchange ->
        val urn = exchange.requestURI.path.removePrefix("/push/tags/")
        val answer = synchronized(tags) {
            when (exchange.requestMethod) {
                "PUT" -> queryValues(exchange.requestURI.rawQuery)["namespace"]?.let { tags[urn] = it }
                "DELETE" -> tags.remove(urn)
                else -> Unit
            }
            mapOf("urn" to urn, "tagged" to (urn in tags), "namespace" to tags[urn])
        }
        respond(exchange, answer.takeIf { urn.isNotEmpty() })
    }
}
