/*
 * Gives the navigation actions that leave the profile menu, each a NavDirections that holds only
 * an action id and no arguments.
 */
package menu

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.pritefen.R

/**
 * The navigation actions of the profile menu.
 */
class ProfileMenuFragmentDirections private constructor() {
    /**
     * Only the companion is used; the private constructor keeps the class from being created.
     */
    companion object {
        fun actionToDarkModeScreen(): NavDirections = ActionOnlyNavDirections(R.id.action_to_dark_mode_screen)

        fun actionToAppInfoScreen(): NavDirections = ActionOnlyNavDirections(R.id.action_to_app_info_screen)

        fun actionToReadLaterScreen(): NavDirections = ActionOnlyNavDirections(R.id.action_to_read_later_screen)

        fun actionToTermsOfUseFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_to_terms_of_use_fragment)
    }
}
