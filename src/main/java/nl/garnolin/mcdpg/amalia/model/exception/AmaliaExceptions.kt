package nl.garnolin.mcdpg.amalia.model.exception

/**
 * The SDK can't be installed with the given modules.
 */
class AmaliaInstallationException(message: String) : IllegalStateException(message)

/**
 * A library that a module needs is missing or too old.
 */
class AmaliaDependencyException(message: String) : IllegalStateException(message)

/**
 * A failure in the SDK's work, such as playback; [errorCode] tells the kind of failure.
 */
open class AmaliaException(message: String?, cause: Throwable?, val errorCode: Int) : Exception(message, cause)

/**
 * The SDK finds itself in a state that it should never be in.
 */
class AmaliaIllegalStateException(message: String) : IllegalStateException(message)
