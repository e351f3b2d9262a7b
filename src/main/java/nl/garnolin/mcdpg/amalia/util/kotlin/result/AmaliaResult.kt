package nl.garnolin.mcdpg.amalia.util.kotlin.result

/**
 * The outcome of an operation that doesn't throw: its value, or the exception that ended it.
 */
sealed interface AmaliaResult<out T> {
    data class Success<out T>(val value: T) : AmaliaResult<T>

    data class Failure(val e: Exception) : AmaliaResult<Nothing>
}
