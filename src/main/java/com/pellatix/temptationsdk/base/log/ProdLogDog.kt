/*
 * Binds a delegate the same way as the debug logger, but log only emits when the level maps to
 * Log.ERROR and drops everything else. Breadcrumbs are not filtered by level.
 */
package com.pellatix.temptationsdk.base.log

import android.util.Log

import com.pellatix.temptationsdk.domain.LogDelegate

internal object ProdLogDog : LogDogI {

    var logDelegate: LogDelegate? = null

    override fun bindLogDelegate(logDelegate: LogDelegate) {
        this.logDelegate = logDelegate
    }

    override fun breadCrumb(message: String) {
        // Sent whenever a delegate is bound, even though non-error log calls are dropped.
        logDelegate?.breadCrumb(message)
    }

    override fun log(level: LogDogLevel, logToLogcat: Boolean, logToDelegate: Boolean, tag: String, message: String, throwable: Throwable?) {
        val logLevel = getAndroidLogPriority(level)
        // Production builds only forward errors
        if (logLevel == Log.ERROR) {
            // Formatting happens inside the branch, so dropped messages are never formatted.
            val log = LogDog.formatMessage(message, throwable)
            if (logToLogcat) Log.println(logLevel, tag, log)
            if (logToDelegate) logDelegate?.log(tag, log, logLevel)
        }
    }

    override fun unbindLogDelegate() {
        logDelegate = null
    }
}
