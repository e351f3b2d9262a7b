package nl.garnolin.mcdpg.amalia.util.platform.logging

import android.util.Log

/**
 * Logs [message] at debug level, tagged with the caller's class name.
 */
fun Any.log(message: String) {
    Log.d(this::class.java.simpleName, message)
}
