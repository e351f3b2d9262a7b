/*
 * Wraps the template id into login drivers tagged with the temptation callback.
 */
package app.temptation.actions

import com.dpg.auth.authentication.LoginDrivers
import com.pellatix.temptationsdk.data.model.Action

fun Action.toLoginDrivers(templateId: String): LoginDrivers {
    return LoginDrivers("", "temptation_cb", templateId)
}
