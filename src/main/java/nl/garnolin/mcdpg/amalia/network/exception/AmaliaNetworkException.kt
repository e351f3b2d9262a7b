package nl.garnolin.mcdpg.amalia.network.exception

/**
 * How an API request of the SDK failed: the transport, or the answer's format.
 */
sealed class AmaliaNetworkException(message: String) : Exception(message) {
    data object NetworkError : AmaliaNetworkException("The request could not reach the server")

    data object SerializationError : AmaliaNetworkException("The answer could not be read")
}
