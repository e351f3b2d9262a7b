// Stand-in for the paywall ("temptation") SDK, which is not to be had: its models, as its callers
// use them.
package com.pellatix.temptationsdk.data.model

import com.pellatix.temptationsdk.domain.ActionDelegate
import com.pellatix.temptationsdk.domain.LogDelegate

/** What a paywall button asks the app to do: its [type], the [url] it concerns and extra [info]. */
data class Action(val type: ActionType, val url: String? = null, val info: Map<String, String>? = null)

/** The kinds of action a paywall offers; the app handles those it knows. */
@Suppress("EnumEntryName")
enum class ActionType {
    openURL, navigate, startSubscription, linkSubscription, login, register, logout, inAppPrivacy, inAppTermsOfUse, dismiss, unknown
}

enum class SdkErrorType { CONFIGURATION_ERROR }

/**
 * What the SDK is started with: the app's [brand] and the [actionDelegate] that gets the user's
 * actions (both essential), and a [logDelegate] for the SDK's log, if the app wants it.
 */
class TemptationInitBundle(
    val brand: String? = null,
    val actionDelegate: ActionDelegate? = null,
    val logDelegate: LogDelegate? = null,
) {
    /** Throws, naming the first essential parameter that is missing. */
    fun validateAllEssentialParams() {
        requireNotNull(brand) { "brand is missing" }
        requireNotNull(actionDelegate) { "actionDelegate is missing" }
    }
}
