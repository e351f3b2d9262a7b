// Stand-in for the paywall ("temptation") SDK, which is not to be had: the delegates through which
// it answers the app.
package com.pellatix.temptationsdk.domain

import android.view.View
import com.pellatix.temptationsdk.data.model.Action
import com.pellatix.temptationsdk.data.model.SdkErrorType

/** Gets the action the user chose on a paywall of the template [templateId]. */
fun interface ActionDelegate {
    fun onAction(action: Action, templateId: String)
}

/** Told when the SDK can't give its ids. */
fun interface GetIdsDelegate {
    fun error(type: SdkErrorType, message: String)
}

/** Gets the paywall for an article (null: the article needs none), or the error that kept it. */
interface ResolveDelegate {
    fun resolved(view: View?)

    fun error(type: SdkErrorType, exception: Exception)
}

/** Gets the SDK's log lines (with their Android priority) and its breadcrumbs. */
interface LogDelegate {
    fun breadCrumb(message: String)

    fun log(tag: String, message: String, priority: Int)
}
