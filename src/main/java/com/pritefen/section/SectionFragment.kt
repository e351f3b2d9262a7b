/*
 * Shows a news section by revealing a ComposeView in the inflated layout and filling it with a
 * toolbar, two tooltips and the section list. That UI is driven by state flows from the section,
 * region and login view models that BaseSectionFragment provides. Toolbar and tooltip callbacks
 * log an analytics event and then navigate or launch an activity, while the list's refresh and
 * scroll callbacks go back to the section view model. The time the login tooltip was last handled
 * is kept in default shared preferences and decides when it may reappear. When the view is
 * destroyed the section view model is marked inactive and pooled videos are stopped.
 */
package com.pritefen.section

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import analytics.AnalyticsTracker
import app.compose.brand.MaterialThemeCompose
import com.pritefen.MainActivity
import com.pritefen.R
import com.pritefen.extension.NavControllerExtensions
import com.pritefen.reportnews.ReportNewsActivity
import config.RemoteConfig
import features.FeatureManager
import kotlinx.coroutines.launch
import location.LocationPermissionHelper
import logintooltip.LoginTooltipType
import logintooltip.loginTooltipType
import nl.garnolin.mcdpg.amalia.client.api.MCDPGAmaliaVideoPlayerPool
import preferences.PreferenceUtils
import regiontab.RegionTabFragmentDirections
import sectioncontent.SectionContent
import toolbar.Toolbar
import tooltip.ChangeRegionTooltip
import tooltip.LoginTooltip

/**
 * Subclasses may pass another layout, but it must contain R.id.section_compose_view or no Compose
 * UI appears.
 */
open class SectionFragment(
    layout: Int = R.layout.section,
) : BaseSectionFragment(layout) {

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // The safe call means a layout without this view silently shows nothing instead of
        // failing.
        view.findViewById<ComposeView>(R.id.section_compose_view)?.run {
            visibility = View.VISIBLE
            // The push permission prompt is off for any path starting with "most-recent", so
            // "most-recent/today" gives false. The same prefix turns on the install subscription
            // view further down.
            initComposeView(this, enablePushMessagePermission = !sectionPath.startsWith("most-recent"))
        }
    }

    @OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
    fun initComposeView(
        composeView: ComposeView,
        enablePushMessagePermission: Boolean,
    ) = with(composeView) {
        // The composition is tied to the view tree's lifecycle, so it is disposed with the
        // fragment's view rather than with the fragment instance.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            MaterialThemeCompose {
                // The size class is recomputed on every recomposition and pushed into
                // sectionLayoutState, which is also passed to SectionContent as its adapter.
                val windowSizeClass = calculateWindowSizeClass(requireActivity())
                sectionLayoutState.setWidthSizeClass(windowSizeClass.widthSizeClass)
                val sectionState by sectionViewModel.sectionState.collectAsState()
                // quoteState can be null, so it is not read through a delegate. With no quote
                // flow, all three quote arguments below become null.
                val quoteState = sectionViewModel.quoteState?.collectAsState()
                val regionState by regionViewModel.regionState.collectAsState()
                // isLoggedIn is the starting value until the flow emits.
                val isUserLoggedIn by loginViewModel.isLoggedInFlow.collectAsState(loginViewModel.isLoggedIn)

                // Shows only when the tooltip flag is set, this is a region section and a region
                // name is known.
                val isRegionTooltipVisible =
                    regionState.isTooltipEnabled && isRegionSection() && regionState.region?.name != null
                // Needs the login feature, a logged-out user and at least 5 days since the tooltip
                // was last handled.
                val isLoginTooltipVisible =
                    isLoginEnabled() &&
                        !isUserLoggedIn &&
                        canShowLoginTooltip(5)
                Column(
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    // For the title, _titleOverride wins. Otherwise region sections pass no brand
                    // and show the region name, while other sections show sectionState.title.
                    Toolbar(
                        regionName = if (isRegionSection()) regionState.region?.name else null,
                        brand = _titleOverride
                            ?: if (isRegionSection()) null else sectionState.title,
                        isUserLoggedIn = isUserLoggedIn,
                        isLoginFeatureEnabled = isLoginEnabled(),
                        hasBackStack = canNavigateBack(),
                        isSectionMenuEnabled = isLoginEnabled() && FeatureManager.isEnabled("disabled"),
                        quoteText = quoteState?.value?.getQuoteText(sectionPath),
                        quoteAuthorOccupation = quoteState?.value?.getQuoteAuthorOccupation(sectionPath),
                        quoteAuthor =
                            quoteState?.value?.getQuoteAuthor(
                                sectionPath,
                                this@SectionFragment.resources.getBoolean(R.bool.regionMonarchy),
                            ),
                        onSectionsMenuClicked = ::onSectionsMenuClicked,
                        onRegionClicked = ::onRegionClicked,
                        onProfileMenuClicked = ::onProfileMenuClicked,
                        onReportNewsClicked = ::onReportNewsClicked,
                        onBackButtonClicked = ::onBackButtonClicked,
                        onSearchClicked = ::onSearchClicked,
                    )
                    Box(
                        modifier = Modifier.fillMaxWidth(),
                    ) {
                        ChangeRegionTooltip(
                            visible = isRegionTooltipVisible,
                            onClosed = ::closeChangeRegionTooltip,
                        )
                        // Tapping the text and closing both store the current time, which hides
                        // the tooltip for the next 5 days. Tapping the text also opens settings.
                        LoginTooltip(
                            visible = isLoginTooltipVisible,
                            onTextClicked = {
                                markTooltipRefreshed()
                                onProfileMenuClicked()
                            },
                            onClosed = ::markTooltipRefreshed,
                        )
                        SectionContent(
                            sectionListState = sectionState,
                            onRefresh = { onRefresh() },
                            sectionContentAdapter = sectionLayoutState,
                            enablePushMessagePermission = enablePushMessagePermission,
                            requestPermission = ::checkLocationPermissionsAndSettings,
                            showInstallSubscriptionView = sectionPath.startsWith("most-recent"),
                            onProgressChanged = { updateScrollPercentage(scrollPercentage = it) },
                        )
                    }
                }
            }
        }
    }

    /**
     * Resets the view model first, then reloads the current path through the base class.
     */
    open fun onRefresh() {
        sectionViewModel.refresh()
        loadSection(sectionPath)
    }

    /**
     * Does nothing unless hosted by MainActivity.
     */
    override fun onTabReselected() {
        // Pops back to the destination of the currently selected tab
        (activity as? MainActivity)?.let { mainActivity ->
            findNavController().popBackStack(
                destinationId = mainActivity.currentTab.reselectDestination,
                inclusive = false,
            )
        }
    }

    /**
     * The navigation is launched in lifecycleScope, so it is dropped if the fragment is destroyed
     * first.
     */
    private fun onRegionClicked() {
        lifecycleScope.launch {
            findNavController().navigate(
                RegionTabFragmentDirections.actionRegionTabToRegionPicker(),
            )
        }
    }

    /**
     * Each toolbar handler logs a "menu_click" event of type "top_header_menu" with its own text
     * before acting.
     */
    private fun onReportNewsClicked() {
        AnalyticsTracker.trackEvent(
            eventName = "menu_click",
            parameters =
            mapOf(
                "type" to "top_header_menu",
                "text" to "report news",
            ),
        )
        ReportNewsActivity.ReportNewsLauncher.launch(requireContext())
    }

    private fun onSectionsMenuClicked() {
        AnalyticsTracker.trackEvent(
            eventName = "menu_click",
            parameters =
            mapOf(
                "type" to "top_header_menu",
                "text" to "sections",
            ),
        )
        // Uses navigateSafely, while settings below calls navigate directly.
        NavControllerExtensions.navigateSafely(
            findNavController(), R.id.action_section_sections, null,
        )
    }

    private fun onProfileMenuClicked() {
        AnalyticsTracker.trackEvent(
            eventName = "menu_click",
            parameters =
            mapOf(
                "type" to "top_header_menu",
                "text" to "settings Instellingen",
            ),
        )
        findNavController().navigate(
            resId = R.id.action_section_settings,
        )
    }

    private fun onBackButtonClicked() {
        findNavController().popBackStack()
    }

    private fun onSearchClicked() {
        AnalyticsTracker.trackEvent(
            eventName = "menu_click",
            parameters =
            mapOf(
                "type" to "top_header_menu",
                "text" to "search",
            ),
        )
        NavControllerExtensions.navigateSafely(
            findNavController(), R.id.action_section_search, null,
        )
    }

    /**
     * With 5 days the threshold is 5 * 86400 * 1000 = 432,000,000 ms. A missing key reads as 0, so
     * a tooltip never handled passes the time check. A detached fragment (null context) or any
     * tooltip type other than ICON_TOOLTIP gives false.
     */
    private fun canShowLoginTooltip(requiredDaysSinceShown: Int): Boolean =
        RemoteConfig.loginTooltipType() == LoginTooltipType.ICON_TOOLTIP &&
            context?.let {
                System.currentTimeMillis() - PreferenceUtils.getDefaultSharedPreferences(it)
                    .getLong("key_login_tooltip_refresh", 0) >
                    requiredDaysSinceShown * 86400 * 1000L
            } ?: false

    /**
     * Writes the timestamp that canShowLoginTooltip compares against. Nothing is written when the
     * fragment has no context.
     */
    private fun markTooltipRefreshed() {
        val context = context ?: return
        PreferenceUtils.getDefaultSharedPreferences(context).edit()
            .putLong("key_login_tooltip_refresh", System.currentTimeMillis()).apply()
    }

    /**
     * Receives scroll progress from SectionContent's onProgressChanged.
     */
    private fun updateScrollPercentage(scrollPercentage: Int) {
        sectionViewModel.updateScrollPercentage(scrollPercentage)
    }

    /**
     * The toolbar back button depends on there being an earlier back stack entry.
     */
    private fun canNavigateBack(): Boolean = findNavController().previousBackStackEntry != null

    /**
     * Runs in lifecycleScope, so the scroll is cancelled if the fragment's lifecycle ends.
     */
    fun scrollToTop() {
        lifecycleScope.launch {
            sectionLayoutState.scrollToTop()
        }
    }

    /**
     * stopAllVideos acts on the shared player pool instance, not only on this section's players.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        sectionViewModel.setActive(false)
        MCDPGAmaliaVideoPlayerPool.getInstance().stopAllVideos()
    }

    /**
     * Closing the region tooltip on every pause means it does not stay open when the screen is
     * left.
     */
    override fun onPause() {
        super.onPause()
        closeChangeRegionTooltip()
    }

    /**
     * Passed to SectionContent as requestPermission. The completion callback is empty, so the
     * result is not used here.
     */
    private fun checkLocationPermissionsAndSettings() {
        LocationPermissionHelper.checkPermissionsAndSettings(requireActivity(), requireActivity()) {}
    }

    /**
     * Used by the tooltip's onClosed and by onPause.
     */
    private fun closeChangeRegionTooltip() {
        regionViewModel.closeChangeRegionTooltip()
    }
}
