/*
 * Helpers for reading back-stack arguments and for URL encoding or decoding route values as UTF-8.
 */
package nl.garnolin.mcdpg.amalia.common.compose.navigation

import androidx.navigation.NavBackStackEntry
import java.net.URLDecoder
import java.net.URLEncoder

/**
 * Throws IllegalArgumentException naming the key when there are no arguments or the key holds no
 * string.
 */
internal fun NavBackStackEntry.requireString(key: String): String =
	requireNotNull(arguments?.getString(key)) {
		"Missing required argument $key"
	}

@Suppress("NOTHING_TO_INLINE")
inline fun urlDecode(value: String): String =
	URLDecoder.decode(value, Charsets.UTF_8.name())

@Suppress("NOTHING_TO_INLINE")
inline fun urlEncode(value: String): String =
	URLEncoder.encode(value, Charsets.UTF_8.name())
