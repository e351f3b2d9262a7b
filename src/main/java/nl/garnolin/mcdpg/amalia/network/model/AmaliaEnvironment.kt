package nl.garnolin.mcdpg.amalia.network.model

/**
 * The back ends that the SDK talks to.
 */
enum class AmaliaEnvironment {
    Production,
    Acceptance,
}
