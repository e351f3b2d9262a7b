/*
 * Shows the profile menu as a Compose screen and turns each menu tap into navigation, a login
 * prompt, a web page or the privacy policy viewer. onCreateView records a screen analytics event,
 * then hands ProfileMenuScreen the view model and three callbacks: handleClick, logOutAction and
 * navigateBackAction. Every tap is tracked before its destination is resolved. Items that need a
 * login either start a login flow first or wait for one to succeed before opening their page.
 */
package com.pritefen.profilemenu

import menu.ProfileMenuFragmentDirections
import menu.ProfileMenuItemDestination
import menu.ProfileMenuViewModel
import screen.ProfileMenuScreen
import privacy.PrivacyPolicyViewer
import preferences.DarkModeOption
import auth.AuthenticationService
import auth.LogoutUseCase
import shared.SharedViewModel
import app.compose.brand.MaterialThemeCompose
import analytics.Analytics
import analytics.AnalyticsTracker
import com.pritefen.R

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController

import com.dpg.auth.authentication.LoginDrivers
import com.kubus.module.network.model.ProfileMenuItem
import com.kubus.module.network.model.TrackingInfo

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Hilt generates Hilt_ProfileMenuFragment as a subclass of ProfileMenuBaseFragment, so this class
 * extends the generated type to get its fields injected.
 */
@AndroidEntryPoint(ProfileMenuBaseFragment::class)
class ProfileMenuFragment : Hilt_ProfileMenuFragment() {

    @Inject
    lateinit var authenticationService: AuthenticationService

    @Inject
    lateinit var logoutUseCase: LogoutUseCase

    /**
     * Scoped to this fragment, while sharedViewModel is scoped to the activity, so the logout
     * signal reaches other screens hosted by the same activity.
     */
    private val viewModel: ProfileMenuViewModel by viewModels()
    private val sharedViewModel: SharedViewModel by activityViewModels()

    /**
     * Shared by the MY_ACCOUNT login and fetchAccessToken, so both login paths report the same
     * origin and screen name.
     */
    private val loginDrivers = LoginDrivers(
        origin = "BN",
        permissionSource = "menu",
        analyticsScreenName = "menu"
    )

    private fun handleClick(destination: ProfileMenuItemDestination, profileMenuItem: ProfileMenuItem) {
        // Tracking comes before the when, so a tap is logged even if the login that follows is
        // cancelled.
        trackEvent(profileMenuItem.trackingInfo)
        when (destination) {
            ProfileMenuItemDestination.COLOPHON -> findNavController().navigate(R.id.colophonFragment)
            ProfileMenuItemDestination.DARK_MODE -> {
                findNavController().navigate(
                    ProfileMenuFragmentDirections.actionToDarkModeScreen()
                )
            }
            ProfileMenuItemDestination.URL -> {
                profileMenuItem.handleUrl()
            }
            ProfileMenuItemDestination.APP_INFO -> findNavController().navigate(
                ProfileMenuFragmentDirections.actionToAppInfoScreen()
            )
            ProfileMenuItemDestination.FEEDBACK -> {
                findNavController().navigate(R.id.feedbackFragment)
            }
            ProfileMenuItemDestination.NOTIFICATIONS -> {
                findNavController().navigate(R.id.notificationsFragment, null)
            }
            ProfileMenuItemDestination.MY_ACCOUNT -> {
                // A logged-out user only gets the login flow started here; this branch does not
                // open the account page afterwards.
                if (authenticationService.isLoggedIn()) {
                    openWebView(profileMenuItem)
                } else {
                    // Skips login when the fragment is detached; inside the let, requireActivity
                    // cannot throw.
                    activity?.let {
                        AuthenticationService.startLogin(
                            requireActivity(),
                            isRegistration = false,
                            closeOnSuccess = true,
                            loginDrivers = loginDrivers
                        )
                    }
                }
            }
            ProfileMenuItemDestination.MY_LIST -> {
                findNavController().navigate(
                    ProfileMenuFragmentDirections.actionToReadLaterScreen()
                )
            }
            ProfileMenuItemDestination.TERMS_AND_CONDITIONS ->
                findNavController().navigate(
                    ProfileMenuFragmentDirections.actionToTermsOfUseFragment()
                )
            ProfileMenuItemDestination.PRIVACY ->
                lifecycleScope.launch {
                    PrivacyPolicyViewer.show(requireActivity(), authenticationService.fetchPrivacyToken())
                }
        }
    }

    /**
     * navigateUp runs only after the logout call returns, and onLoggedOut is passed into logout so
     * activity-wide state is told of the logout.
     */
    private fun logOutAction(): Job = lifecycleScope.launch {
        logoutUseCase.logout(requireActivity()) { sharedViewModel.onLoggedOut() }
        findNavController().navigateUp()
    }

    private fun navigateBackAction() {
        // navigateUp returns false when there is nothing to pop, for example when the menu is the
        // start destination; finishing the activity keeps the back action from doing nothing.
        if (!findNavController().navigateUp()) {
            requireActivity().finish()
        }
    }

    private fun ProfileMenuItem.handleUrl() {
        // Logged-out users must finish a login before a login-only page opens; a null token means
        // the login did not succeed, so nothing opens.
        if (isLoginRequired && authenticationService.isLoggedIn().not()) {
            // Only open the page once the user has logged in
            lifecycleScope.launch {
                if (fetchAccessToken() != null) {
                    openWebView(this@handleUrl)
                }
            }
        } else {
            openWebView(this@handleUrl)
        }
    }

    private suspend fun fetchAccessToken(): String? {
        return AuthenticationService.login(requireActivity(), loginDrivers)
    }

    private fun openWebView(profileMenuItem: ProfileMenuItem) {
        // The item's url and title travel to the web view as navigation arguments under these two
        // keys.
        findNavController().navigate(
            R.id.webViewActivity,
            bundleOf(
                "WEBVIEW_URL" to profileMenuItem.url,
                "WEBVIEW_TITLE" to profileMenuItem.title
            )
        )
    }

    private fun trackEvent(trackingInfo: TrackingInfo) {
        // Sends the item's type and text as a "menu_click" event.
        val webTrackingInfo = hashMapOf(
            "type" to trackingInfo.type,
            "text" to trackingInfo.text
        )
        AnalyticsTracker.trackEvent("menu_click", webTrackingInfo)
    }

    private fun trackScreenInfo() {
        val webTrackingEvent = hashMapOf(
            "page_category" to "settings",
            "page_screen_name" to "settings Instellingen",
            "page_navpath" to "|instellingen|",
            "page_type" to "settings"
        )
        Analytics.trackScreen(webTrackingEvent, requireContext())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Runs on every view creation, so returning to this fragment from the back stack records
        // the screen again.
        trackScreenInfo()
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the fragment's view lifecycle ends, not when the view
            // leaves the window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            // Read once per view creation; a change made while this view lives shows only after
            // the view is recreated.
            val darkModeOption = DarkModeOption.current(context)
            setContent {
                MaterialThemeCompose {
                    ProfileMenuScreen(
                        darkModeOption,
                        viewModel,
                        ::handleClick,
                        ::logOutAction,
                        ::navigateBackAction
                    )
                }
            }
        }
    }

    /**
     * Home triggers navigateUp, but the result of super is still returned, so the item is not
     * reported as consumed here.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                findNavController().navigateUp()
            }
        }

        return super.onOptionsItemSelected(item)
    }
}
