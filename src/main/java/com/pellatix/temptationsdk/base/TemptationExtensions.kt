package com.pellatix.temptationsdk.base

import com.pellatix.temptationsdk.Temptation
import com.pellatix.temptationsdk.base.log.LogDog
import com.pellatix.temptationsdk.base.log.LogDogLevel
import com.pellatix.temptationsdk.data.model.SdkErrorType
import com.pellatix.temptationsdk.data.model.TemptationInitBundle
import com.pellatix.temptationsdk.domain.GetIdsDelegate
import com.pellatix.temptationsdk.domain.ResolveDelegate
import kotlinx.coroutines.launch

/**
 * Ensures that all the essential parameters exist in the provided [TemptationInitBundle]. If the validation
 * fails, the failure is logged and reported to the [resolveDelegate].
 *
 * @param resolveDelegate The [GetIdsDelegate] to notify if any essential parameters are missing.
 * @param errorMessage The error message to be used in case of missing parameters.
 * @param temptationInitBundle The TemptationInitBundle object containing the required parameters.
 */
internal fun ensureAllParamsExistAndIfNotCallError(
    resolveDelegate: GetIdsDelegate,
    errorMessage: String,
    temptationInitBundle: TemptationInitBundle
): Boolean {
    // Any exception thrown during validation is caught and reported, and the function returns
    // false; it returns true only when validation passes.
    return runCatching {
        temptationInitBundle.validateAllEssentialParams()
    }.onFailure {
        val logger = LogDog.logger
        // Logging depends on having a logger and an enabled output, but the delegate is notified
        // either way.
        if (logger != null && (LogDog.shouldLogToDelegate || LogDog.shouldLogToConsole)) {
            LogDog.log(
                logger,
                "Temptation",
                "$errorMessage: ${SdkErrorType.CONFIGURATION_ERROR}: ${it.message}",
                null,
                LogDogLevel.Error
            )
        }
        // This delegate receives a plain message string, not an exception.
        resolveDelegate.error(SdkErrorType.CONFIGURATION_ERROR, "$errorMessage: ${it.message}"
        )
    }.isSuccess
}

/**
 * Ensures that all the essential parameters exist in the provided [TemptationInitBundle]. If the validation
 * fails, the method will throw a [ConfigException].
 *
 * @param errorMessage The error message to be used in case of missing parameters.
 * @param temptationInitBundle The TemptationInitBundle object containing the required parameters.
 */
internal fun ensureAllParamsExistAndIfNotThrowConfigException(
    errorMessage: String,
    temptationInitBundle: TemptationInitBundle
): Boolean {
    return runCatching {
        temptationInitBundle.validateAllEssentialParams()
    }.onFailure {
        // Throwing inside onFailure escapes runCatching, so this function either returns true or
        // throws.
        throw ConfigException("$errorMessage: ${it.message}")
    }.isSuccess
}

/**
 * Ensures that all essential parameters exist in the given [temptationInitBundle], and if they don't,
 * calls the error method of the provided [resolveDelegate] with a specific error message.
 *
 * @param resolveDelegate The [ResolveDelegate] to handle the error if any essential parameters are missing.
 * @param errorMessage The error message to be used when reporting any missing parameters.
 * @param temptationInitBundle The [TemptationInitBundle] containing the essential parameters to be checked.
 */
internal fun Temptation.ensureAllParamsExistAndIfNotCallError(
    resolveDelegate: ResolveDelegate,
    errorMessage: String,
    temptationInitBundle: TemptationInitBundle
): Boolean {
    // The error report is launched on scopeUI, so false is returned before the log and the
    // ResolveDelegate callback run. That callback receives a ConfigException.
    return runCatching {
        temptationInitBundle.validateAllEssentialParams()
    }.onFailure {
        // Report the error from the UI scope
        scopeUI.launch {
            // Runs on scopeUI; the logger is read when the coroutine executes, not when validation
            // fails.
            val logger = LogDog.logger
            if (logger != null && (LogDog.shouldLogToDelegate || LogDog.shouldLogToConsole)) {
                LogDog.log(
                    logger,
                    "Temptation",
                    "$errorMessage: ${SdkErrorType.CONFIGURATION_ERROR}: ${it.message}",
                    null,
                    LogDogLevel.Error
                )
            }
            // Handle the error by invoking the error callback on the provided ResolveDelegate
            resolveDelegate.error(SdkErrorType.CONFIGURATION_ERROR,
                ConfigException("$errorMessage: ${it.message}")
            )
        }
    }.isSuccess
}
