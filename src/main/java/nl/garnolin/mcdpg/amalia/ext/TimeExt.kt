package nl.garnolin.mcdpg.amalia.ext

/**
 * Milliseconds to whole seconds.
 */
fun Long.toSeconds(): Long = this / 1000
