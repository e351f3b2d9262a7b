/*
 * Sends every log call, at any level, to logcat and/or a bound delegate as one formatted string.
 * The delegate sits in a mutable field that bindLogDelegate sets and unbindLogDelegate clears, and
 * while it is null all delegate output and breadcrumbs are dropped.
 */
package com.pellatix.temptationsdk.base.log

import android.util.Log

import com.pellatix.temptationsdk.domain.LogDelegate

internal object DebugLogDog : LogDogI {

    /**
     * Null before binding and after unbinding; the safe calls below then skip the delegate.
     */
    var logDelegate: LogDelegate? = null

    override fun bindLogDelegate(logDelegate: LogDelegate) {
        this.logDelegate = logDelegate
    }

    override fun breadCrumb(message: String) {
        logDelegate?.breadCrumb(message)
    }

    override fun log(level: LogDogLevel, logToLogcat: Boolean, logToDelegate: Boolean, tag: String, message: String, throwable: Throwable?) {
        val logLevel = getAndroidLogPriority(level)
        // Formatted once so that logcat and the delegate get the same text.
        val log = LogDog.formatMessage(message, throwable)
        if (logToLogcat) Log.println(logLevel, tag, log)
        if (logToDelegate) logDelegate?.log(tag, log, logLevel)
    }

    override fun unbindLogDelegate() {
        logDelegate = null
    }
}
