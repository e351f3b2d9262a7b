// Stand-in for the paywall ("temptation") SDK, which is not to be had: its log, which writes to a
// sink (DebugLogDog or ProdLogDog) that sends each line to Logcat and to the app's LogDelegate.
package com.pellatix.temptationsdk.base.log

import android.util.Log
import com.pellatix.temptationsdk.domain.LogDelegate

enum class LogDogLevel { Verbose, Debug, Info, Warning, Error }

/** A log sink. */
internal interface LogDogI {
    fun bindLogDelegate(logDelegate: LogDelegate)

    fun unbindLogDelegate()

    fun breadCrumb(message: String)

    fun log(level: LogDogLevel, logToLogcat: Boolean, logToDelegate: Boolean, tag: String, message: String, throwable: Throwable?)
}

internal fun getAndroidLogPriority(level: LogDogLevel): Int = when (level) {
    LogDogLevel.Verbose -> Log.VERBOSE
    LogDogLevel.Debug -> Log.DEBUG
    LogDogLevel.Info -> Log.INFO
    LogDogLevel.Warning -> Log.WARN
    LogDogLevel.Error -> Log.ERROR
}

/** The SDK's log: the sink in use and where its lines go. */
internal object LogDog {
    var logger: LogDogI? = null
    var shouldLogToDelegate = false
    var shouldLogToConsole = false

    fun log(logger: LogDogI, tag: String, message: String, throwable: Throwable?, level: LogDogLevel) =
        logger.log(level, shouldLogToConsole, shouldLogToDelegate, tag, message, throwable)

    fun formatMessage(message: String, throwable: Throwable?): String =
        if (throwable == null) message else "$message\n${Log.getStackTraceString(throwable)}"
}
