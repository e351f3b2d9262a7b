package com.pritefen.settings

import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.pritefen.R

/**
 * The navigation actions of the dark mode screen.
 */
class DarkModeFragmentDirections private constructor() {
    companion object {
        /** The login dialog; [targetKey] is the string resource of the option chosen. */
        fun actionToDarkModeLoginDialog(titleRes: Int, icon: Int, messageRes: Int, targetKey: Int): NavDirections =
            object : NavDirections {
                override val actionId = R.id.action_to_dark_mode_login_dialog
                override val arguments = bundleOf("titleRes" to titleRes, "icon" to icon, "messageRes" to messageRes, "targetKey" to targetKey)
            }
    }
}
