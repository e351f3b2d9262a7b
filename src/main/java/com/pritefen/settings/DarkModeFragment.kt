/*
 * Shows the dark mode settings screen in Compose inside a Fragment and applies the chosen mode
 * through DarkModeManager. Creating the view records a screen analytics event, then builds a
 * toolbar whose back action navigates up, wrapping DarkModeScreen seeded with the current option.
 * Each selection either applies at once or, when a feature flag is on and the user is logged out,
 * opens a login dialog carrying the option's preference key. After the view exists, a string
 * stored under "dark_mode_preference_value" in this entry's saved state is turned back into an
 * option and applied.
 */
package com.pritefen.settings

import analytics.Analytics
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import auth.AuthenticationService
import app.compose.brand.MaterialThemeCompose
import com.pritefen.R
import features.FeatureManager
import preferences.DarkModeOption
import com.pritefen.theming.DarkModeManager
import dagger.hilt.android.AndroidEntryPoint
import app.settings.DarkModeScreen
import javax.inject.Inject
import kotlinx.coroutines.launch
import toolbar.AppToolbar

/**
 * Hilt generates the Hilt_DarkModeFragment base, which injects authenticationService before it is
 * read.
 */
@AndroidEntryPoint(Fragment::class)
class DarkModeFragment : Hilt_DarkModeFragment() {
    @Inject
    lateinit var authenticationService: AuthenticationService

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        trackScreenInfo()

        return ComposeView(requireContext()).apply {
            // Disposes the composition with the view's lifecycle, so it does not outlive the view
            // while the fragment sits on the back stack.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                MaterialThemeCompose {
                    AppToolbar(stringResource(R.string.dark_mode_title), onNavigationClick = { this@apply.findNavController().navigateUp()}) {
                        // The current option is read from the context each time this content
                        // composes, giving the screen its initial selection.
                        DarkModeScreen(
                            DarkModeOption.current(context),
                            onDarkModeSelected = ::handleDarkModeChange
                        )
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        subscribeOnLoginWallSuccessfulChange()
    }

    private fun handleDarkModeChange(selectedMode: DarkModeOption) {
        // Both conditions must hold to ask for login; in every other case the selection is applied
        // directly.
        if (FeatureManager.isEnabled("disabled") && !authenticationService.isLoggedIn()) {
            findNavController().navigate(
                DarkModeFragmentDirections.actionToDarkModeLoginDialog(
                    titleRes = R.string.dark_mode_login_dialog_title, icon = R.drawable.ic_user,
                    messageRes = R.string.dark_mode_title,
                    targetKey = selectedMode.preferenceKey
                )
            )
        } else {
            DarkModeManager.apply(selectedMode, requireContext())
        }
    }

    // Applies the mode that was chosen once the login dialog reports its result
    private fun subscribeOnLoginWallSuccessfulChange() {
        // At this point the current entry is this fragment's own, and observing with
        // viewLifecycleOwner ends delivery when the view is destroyed.
        findNavController().currentBackStackEntry?.savedStateHandle
            ?.getLiveData<String>("dark_mode_preference_value")?.observe(viewLifecycleOwner) { preferenceValue ->
                lifecycleScope.launch {
                    // The stored string is mapped back to an option, mirroring the preferenceKey
                    // sent with the dialog.
                    val mode = DarkModeOption.fromPreferenceValue(requireContext(), preferenceValue)
                    DarkModeManager.apply(mode, requireContext())
                }
            }
    }

    private fun trackScreenInfo() {
        val context = requireContext()
        // Fixed values that identify this screen in the analytics event.
        val navPath = "|Instellingen|Donkere modus|"
        val category = "settings"
        val pageName = "settings Donkere modus"
        val pageType = "settings"

        Analytics.trackScreen(hashMapOf(
            "page_category" to category,
            "page_screen_name" to pageName,
            "page_navpath" to navPath,
            "page_type" to pageType
        ), context)
    }
}
