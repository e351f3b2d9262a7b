/*
 * Wraps MessageDigest.getInstance in an object that can be passed in as a dependency.
 */
package tracking.snowplow

import java.security.MessageDigest

object MessageDigestFactory {
    fun create(algorithm: String): MessageDigest = MessageDigest.getInstance(algorithm)
}
