package cache.keys

import z5.k_2

/**
 * Maps data plus options to a string used as its cache key.
 */
internal interface Keyer<T : Any> {
    fun key(data: T, options: k_2): String
}
