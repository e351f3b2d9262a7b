/*
 * Contract for turning request data plus Coil options into a cache key.
 */
package cache.keys

import coil.request.Options

internal interface Keyer<T : Any> {
    fun key(data: T, options: Options): String
}
