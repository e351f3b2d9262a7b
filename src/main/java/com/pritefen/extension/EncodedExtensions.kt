package com.pritefen.extension

import android.util.Base64

/**
 * Base64 of the string's UTF-8 bytes, on one line (no wrapping). An empty string gives "".
 */
fun String.encoded(): String = Base64.encodeToString(toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
