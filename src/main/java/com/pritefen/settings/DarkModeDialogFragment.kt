package com.pritefen.settings

import androidx.navigation.fragment.findNavController
import auth.AuthenticationService
import com.dpg.auth.authentication.LoginDrivers
import com.pritefen.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import settings.SettingsDialogFragment

@AndroidEntryPoint(SettingsDialogFragment::class)
class DarkModeDialogFragment : Hilt_DarkModeDialogFragment() {
    @Inject
    lateinit var authenticationService: AuthenticationService

    // Hands the chosen preference back to the previous screen for logged-in users
    override fun saveDarkModePreference() {
        if (authenticationService.isLoggedIn()) {
            // The argument holds a string resource ID. The resolved label, not the ID, is handed
            // back, with the standard label when the argument is absent.
            val darkModePreference =
                getString(arguments?.getInt(KEY_TARGET, R.string.tracking_instellingen_standaard) ?: R.string.tracking_instellingen_standaard)
            // With no previous back stack entry, nothing is stored.
            findNavController().previousBackStackEntry?.savedStateHandle?.set(
                KEY_DARK_MODE,
                darkModePreference)
        }
    }

    override val loginDrivers: LoginDrivers
        get() = LoginDrivers(
            origin = "BN",
            permissionSource = "menu",
            analyticsScreenName = "dark_mode"
        )

    companion object {
        // The argument that holds the chosen option (the action's targetKey), and the key of the result.
        private const val KEY_TARGET = "targetKey"
        private const val KEY_DARK_MODE = "dark_mode_preference_value"
    }
}
