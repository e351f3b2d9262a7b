/*
 * Holds the SDK's version name as a compile-time constant string.
 */
package nl.garnolin.mcdpg.amalia.sdk.version

object AmaliaVersion {
    const val NAME: String = "2025.1.0"
}
