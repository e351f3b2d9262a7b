package nl.garnolin.mcdpg.amalia.push.provider.data

/**
 * The outcome of a push subscription request.
 */
sealed interface MCDPGPushSubscriptionResult<out T> {
    data class Success<out T>(val value: T) : MCDPGPushSubscriptionResult<T>

    data class Failure(val throwable: Throwable) : MCDPGPushSubscriptionResult<Nothing>
}
