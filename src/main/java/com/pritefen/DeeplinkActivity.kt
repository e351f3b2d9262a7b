/*
 * Turns incoming deep links into in-app navigation, external apps or separate activities. Links
 * arrive through onDeepLink, the launch intent in handleIntentData, or a login result in
 * onActivityResult, and each is wrapped in a DeepLinkRequest and passed to deepLinkViewModel. The
 * view model's deepLinkEvent, observed from onCreate, delivers a DeepLinkBundle. That bundle first
 * selects its main tab, then its action string picks one handler in handleBundle. Most handlers
 * cast the activity to MainActivity to reach its navController, so the concrete instance must be a
 * MainActivity or the cast throws ClassCastException.
 */
package com.pritefen

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.navOptions
import auth.AuthenticationService
import browser.InAppBrowser
import com.dpg.auth.authentication.LoginDrivers
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.pritefen.extension.NavControllerExtensions
import com.pritefen.extension.WidgetExtensions
import com.pritefen.mcdpg.PropertiesRetriever
import com.pritefen.reportnews.ReportNewsActivity
import deeplink.DeepLinkBundle
import deeplink.DeepLinkRequest
import features.FeatureManager
import gamelauncher.GameLauncher
import games.GameLink
import games.GameLinkParser
import java.util.HashMap
import nl.garnolin.mcdpg.amalia.audio.playback.intent.MCDPGAudioIntentFactory
import nl.garnolin.mcdpg.amalia.player.modern.audio.model.MCDPGAudioPlayerPlaybackMode
import nl.garnolin.mcdpg.amalia.video.overlay.data.MCDPGAmaliaVideoOverlayAdProperties
import nl.garnolin.mcdpg.amalia.video.overlay.ui.MCDPGAmaliaVideoOverlayFactory
import nl.garnolin.mcdpg.amalia.video.overlay.ui.MCDPGVideoOverlayLauncher
import nl.garnolin.mcdpg.amalia.video.player.model.MCDPGAdTrackingProperties
import tabs.MainTabHost
import tabs.isSuperMenu

abstract class DeeplinkActivity : BaseActivity(), MainTabHost {

    /**
     * Built with this activity at construction; its accessToken() is read when launching games and
     * both video overlay variants.
     */
    val authenticationService = AuthenticationService(this)

    /**
     * Passes the uri through as given, including null, together with the activity's referrer and
     * the page world identifier.
     */
    override fun onDeepLink(uri: Uri?, pageWorldIdentifier: String?) {
        deepLinkViewModel.handleDeepLink(
            DeepLinkRequest(
                deepLink = uri,
                refUrl = referrer,
                pageWorldIdentifier = pageWorldIdentifier
            )
        )
    }

    fun handleIntentData() {
        val self = this as MainActivity
        // The navController gets the first chance at the intent; the view model only sees links
        // the navigation graph declined.
        if (!self.navController.handleDeepLink(self.intent)) {
            deepLinkViewModel.handleDeepLink(
                DeepLinkRequest(
                    deepLink = self.intent.data,
                    refUrl = self.referrer,
                )
            )

            // Clearing the data means a later call with the same intent sends a null link instead
            // of repeating this one.
            self.intent.data = null
        }
    }

    @Suppress("OVERRIDE_DEPRECATION")
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 12 is the same request code that handleLoginRedirect passes to startActivityForResult.
        // Only an OK result with non-null data and a non-null data uri re-enters the deep-link
        // flow; cancelled or empty results are dropped.
        if (requestCode == 12) { // Login request code
            if (resultCode == Activity.RESULT_OK && data != null) {
                val uri = data.data
                uri?.let {
                    deepLinkViewModel.handleDeepLink(DeepLinkRequest(deepLink = uri, refUrl = referrer))
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Null events are ignored. The tab switch with the bundle's payload runs before
        // handleBundle, so the action's navigation happens after the tab change.
        fun singleEventHandler(event: DeepLinkBundle?) {
            event?.let { bundle ->
                selectTab(bundle.mainTab, bundle.payload)
                handleBundle(bundle)
            }
        }

        super.onCreate(savedInstanceState)
        // The activity is the lifecycle owner, so events are delivered according to this
        // activity's lifecycle.
        deepLinkViewModel.deepLinkEvent.observe(this, FunctionObserver(::singleEventHandler))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the view model's deep-link state after the base class has torn down.
        deepLinkViewModel.release()
    }

    /**
     * Only the "weather" section gets a localized "section_title" in its payload; any other key
     * returns the same bundle. apply mutates the existing payload map in place, so the incoming
     * bundle's map changes too, and the copy refers to that same map.
     */
    private fun DeepLinkBundle.withSectionTitle() = if (sectionKey == "weather") {
        val map = payload.apply { put("section_title", getString(R.string.composition_section_weer)) }
        copy(payload = map)
    } else this

    /**
     * Maps each action string to one handler, and unknown actions return without effect. Handlers
     * guarded by ?.run, such as articleId and podcastId, do nothing when that field is null.
     * HANDLE_EXTERNAL_DOMAIN, inapp_browser and HANDLE_CAMPAIGN_NATIVELY all end in
     * openInAppBrowser.
     */
    private fun handleBundle(bundle: DeepLinkBundle) {
        when (bundle.action) {
            "HANDLE_ARTICLE_DETAIL" -> bundle.articleId?.run { openArticle(this, bundle.payload, bundle.mainTab) }
            "HANDLE_LOGIN" -> handleLoginRedirect(bundle.uri)
            "HANDLE_EXTERNAL_DOMAIN" -> openInAppBrowser(bundle.deepLink)
            "HANDLE_DIGITAL_PAPER" -> openDigitalPaper(bundle.deepLink)
            "deeplink_read_later" -> openReadLater()
            "inapp_browser" -> openInAppBrowser(bundle.deepLink)
            "HANDLE_MAILTO_NATIVELY" -> openMailto(bundle.uri)
            "HANDLE_TVGUIDE_NATIVELY" -> openTvGuide(bundle.deepLink)
            "HANDLE_CHANGE_REGION_NATIVELY" -> openChangeRegion()
            "HANDLE_PRIVACY_NATIVELY" -> openPrivacy()
            "HANDLE_VIDEO_WORLD_NATIVELY" -> {
                // A production id means a single video should play in an overlay; without one, the
                // video world tab opens with the payload.
                val overlayId = bundle.productionId
                if (overlayId != null) {
                    openVideoOverlay(overlayId)
                } else {
                    openVideoWorld(bundle.payload)
                }
            }
            "HANDLE_VACANCIES_NATIVELY" -> openVacancies(bundle.deepLink, bundle.title)
            "HANDLE_OBITUARIES_NATIVELY" -> openObituaries(bundle.title)
            "HANDLE_HOME" -> goHome()
            "HANDLE_SECTION_DEEPLINK" -> bundle.withSectionTitle().run { openSection(key = this.sectionKey, title = payload["section_title"] ?: title) }
            "deeplink_listen_later" -> openListenLater()
            "HANDLE_CAMPAIGN_NATIVELY" -> openInAppBrowser(bundle.deepLink)
            "HANDLE_PUSH_SETTING_NATIVELY" -> (this as MainActivity).navController.navigate(R.id.aantipsmelden)
            "HANDLE_PODCAST_PLAYER_NATIVELY" -> bundle.podcastId?.run(::playPodcast)
            "HANDLE_FUN_WORLD_NATIVELY" -> openFunWorld(bundle.payload)
            "HANDLE_FOOTBALL_CENTER_NATIVELY" -> openFootballCenter(bundle.deepLink)
            "deeplink_dossier" -> openDossier(bundle.dossierId)
            "HANDLE_PODCAST_DESTINATION_NATIVELY" -> openPodcastDestination(bundle.payload)
            "ADD_NET_BINNEN_WIDGET" -> WidgetExtensions.addNetBinnenWidget(applicationContext)
            "HANDLE_LIVE_BLOG_NATIVELY" -> openLiveBlog(bundle.deepLink)
            "HANDLE_EOY_TOOL" -> openEoyTool()
            "outside_app" -> openExternalUri(bundle.uri)
            "HANDLE_REPORT_NEWS_NATIVELY" -> openReportNews()
            else -> return
        }
    }

    /**
     * A null link does nothing; otherwise the url and a localized title are handed to the digital
     * paper destination.
     */
    private fun openDigitalPaper(deepLink: String?) {
        deepLink?.let {
            (this as MainActivity).navController.navigate(
                R.id.digitale_krant_fragment, bundleOf(
                    "WEBVIEW_URL" to it,
                    "WEBVIEW_TITLE" to getString(R.string.digitale_krant)
                )
            )
        }
    }

    private fun openArticle(
        articleId: String,
        params: HashMap<String, String>,
        mainTab: MainTab,
    ) {
        val self = this as MainActivity

        // Switch to the news tab unless the region tab is showing or already active
        if (!mainTab.isSuperMenu) {
            val currentDestination = self.navController.currentDestination
            // Example: mainTab NEWS while the region no-region fragment is showing keeps that
            // fragment. mainTab NO_CHANGES_NEEDED while currentTab is REGION also stays put. A
            // null current destination counts as not being on the region fragment.
            if ((currentDestination == null || currentDestination.id != R.id.a_region_no_regio_fragment)
                && !(mainTab == MainTab.NO_CHANGES_NEEDED && self.currentTab == MainTab.REGION)
            ) {
                selectTab(MainTab.NEWS, params)
            }
        }

        // Only the exact string "true" sets the flag; a missing key or "TRUE" gives false.
        val fromWidgetOpen = params["fromWidgetOpen"] == "true"

        // Navigation failures, such as an IllegalArgumentException for a destination the current
        // graph cannot reach, are printed and recorded in Crashlytics instead of crashing the
        // activity.
        try {
            val args = bundleOf(
                "articleIds" to arrayOf(articleId),
                "selectedArticleId" to articleId,
                "fromWidgetOpen" to fromWidgetOpen
            )
            self.navController
                .navigate(
                    R.id.detail_fragment, args,
                )
        } catch (e: Exception) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * Pops everything up to and including the graph's start destination and does not restore saved
     * state, so the tab opens fresh on a cleared stack. launchSingleTop avoids stacking a second
     * copy when that destination is already on top.
     */
    private fun navigateToTab(tabId: Int, args: Bundle?) {
        val self = this as MainActivity
        val options = navOptions {
            popUpTo(self.navController.graph.findStartDestination().id) {
                inclusive = true
            }
            launchSingleTop = true
            restoreState = false
        }
        self.navController.navigate(tabId, args, options)
    }

    /**
     * A missing "deeplink_videos" key puts a null value into the bundle rather than leaving the
     * key out.
     */
    private fun openVideoWorld(params: HashMap<String, String>) {
        val self = this as MainActivity
        navigateToTab(
            R.id.video_world_main_fragment,
            bundleOf(
                "deeplink_videos" to params["deeplink_videos"],
            )
        )
    }

    /**
     * Uses a plain navigate, so the existing back stack is kept, unlike the tab switches made
     * through navigateToTab.
     */
    private fun openPodcastDestination(params: HashMap<String, String>) {
        val self = this as MainActivity
        self.navController
            .navigate(
                R.id.podcasts_overview_fragment,
                bundleOf("deeplink_podcasts" to params["deeplink_podcasts"])
            )
    }

    private fun openFunWorld(params: HashMap<String, String>) {
        val self = this as MainActivity
        val deeplink = params["deeplink_games"]
        // A missing deeplink_games key skips parsing, so gameLink is null and the fun tab opens with no
        // arguments.
        val gameLink = deeplink?.let { GameLinkParser().parse(it) }

        // A parsed link that is neither a Game nor a Route matches no branch, and nothing opens.
        if (gameLink is GameLink.Game) {
            // The token is supplied as a lambda, so it is read when the launcher invokes it, not
            // at this point.
            GameLauncher.launch(this, gameLink) {
                authenticationService.accessToken()
            }
        } else if (gameLink is GameLink.Route) {
            navigateToTab(
                R.id.fun_world_main_fragment,
                bundleOf("route" to gameLink.route)
            )
        } else if (gameLink == null) {
            navigateToTab(
                R.id.fun_world_main_fragment,
                bundleOf()
            )
        }
    }

    /**
     * A null title is replaced with an empty string; the key is passed on even when null.
     */
    private fun openSection(key: String?, title: String?) {
        val self = this as MainActivity
        NavControllerExtensions.navigateSafely(
            self.navController,
            R.id.sections_view_pager_fragment,
            bundleOf("key" to key, "title" to (title ?: ""))
        )
    }

    private fun openPrivacy() {
        val self = this as MainActivity
        self.navController.navigate(R.id.privacy)
    }

    /**
     * A null link does nothing; the url, title and key all go to the football center destination.
     */
    private fun openFootballCenter(deepLink: String?) {
        deepLink?.let {
            NavControllerExtensions.navigateSafely(
                (this as MainActivity).navController, R.id.footballCenterFragment, bundleOf(
                    "WEBVIEW_URL" to it,
                    "WEBVIEW_TITLE" to getString(R.string.voetbal_center),
                    "WEBVIEW_KEY" to getString(R.string.sport_voetbal_cool)
                )
            )
        }
    }

    /**
     * A null link does nothing; otherwise the TV guide destination opens with the url and a
     * localized title.
     */
    private fun openTvGuide(deepLink: String?) {
        deepLink?.let {
            NavControllerExtensions.navigateSafely(
                (this as MainActivity).navController, R.id.tvGuideFragment, bundleOf(
                    "WEBVIEW_URL" to it,
                    "WEBVIEW_TITLE" to getString(R.string.label_programma)
                )
            )
        }
    }

    /**
     * Unlike the other web destinations, this has no null check, so a null link or title is put
     * into the bundle as is.
     */
    private fun openVacancies(deepLink: String?, title: String?) {
        NavControllerExtensions.navigateSafely(
            (this as MainActivity).navController, R.id.vacanciesFragment, bundleOf(
                "WEBVIEW_URL" to deepLink,
                "WEBVIEW_TITLE" to title
            )
        )
    }

    private fun openObituaries(title: String?) {
        val self = this as MainActivity
        NavControllerExtensions.navigateSafely(
            self.navController, R.id.obituariesFragment, bundleOf(
                "WEBVIEW_TITLE" to title
            )
        )
    }

    private fun openEoyTool() {
        NavControllerExtensions.navigateSafely(
            (this as MainActivity).navController, R.id.eoy_tool_fragment, bundleOf(
                "WEBVIEW_TITLE" to getString(R.string.new_feature_eoy_tool_title)
            )
        )
    }

    /**
     * The dossier id may be null and is passed through unchecked.
     */
    private fun openDossier(id: String?) {
        val self = this as MainActivity
        self.navController
            .navigate(R.id.dossierDetailFragment, bundleOf("dossierId" to id))
    }

    /**
     * A null link does nothing; the page opens in the in-app browser with a null title.
     */
    private fun openLiveBlog(deeplink: String?) {
        deeplink?.let {
            InAppBrowser.open(it, null, applicationContext)
        }
    }

    /**
     * Starts login with the redirect uri both in LoginDrivers and as the intent data. The result
     * comes back to onActivityResult under request code 12.
     */
    private fun handleLoginRedirect(redirectUri: Uri) {
        val returnIntent = AuthenticationService.createLoginIntent(
            context = this,
            isExternallyRedirected = true,
            loginDrivers = LoginDrivers("BN", "deeplink", redirectUri.toString()),
        )
        returnIntent.data = redirectUri
        startActivityForResult(returnIntent, 12)
    }

    private fun openReportNews() {
        ReportNewsActivity.ReportNewsLauncher.launch(this.applicationContext)
    }

    /**
     * After opening, this clears the activity intent's data so a later handleIntentData call
     * cannot resend the link. It then calls resetDeepLink on the view model. A null link skips all
     * three steps.
     */
    private fun openInAppBrowser(deepLink: String?) {
        deepLink?.let {
            this.intent.data = null
            InAppBrowser.open(it, "", applicationContext)
            deepLinkViewModel.resetDeepLink()
        }

    }

    /**
     * Ad properties are passed by position, so their order must match the
     * MCDPGAmaliaVideoOverlayAdProperties constructor. The access token is read once, when the
     * intent is built.
     */
    private fun openAmaliaOverlay(overlayId: String) {
        val trackingProperties = PropertiesRetriever.retrieve()

        val videoOverlayAdProperties = MCDPGAmaliaVideoOverlayAdProperties(
            trackingProperties.cxsenseSeg,
            trackingProperties.cxsenseSegM,
            trackingProperties.advertisingId,
            trackingProperties.dmpId,
        )

        val overlayIntent = MCDPGAmaliaVideoOverlayFactory.create(
            context = this.applicationContext,
            overlayId = overlayId,
            style = R.style.AppTheme_Mediacore_Video_Player_Overlay,
            accessToken = authenticationService.accessToken(),
            properties = videoOverlayAdProperties
        )

        startActivity(overlayIntent)
    }

    /**
     * Uses named arguments and also passes dmoi, which the older overlay path does not receive.
     */
    private fun openModernOverlay(overlayId: String) {
        val trackingProperties = PropertiesRetriever.retrieve()
        MCDPGVideoOverlayLauncher.launch(
            context = this,
            overlayId = overlayId,
            adTrackingProperties = MCDPGAdTrackingProperties(
                advertisingId = trackingProperties.advertisingId,
                cxsenseSeg = trackingProperties.cxsenseSeg,
                cxsenseSegM = trackingProperties.cxsenseSegM,
                dmpId = trackingProperties.dmpId,
                dmoi = trackingProperties.dmoi,
            ),
            accessToken = authenticationService.accessToken()
        )
    }

    private fun openVideoOverlay(overlayId: String) {
        // The feature flag alone chooses between the modern launcher and the older overlay intent.
        val isModernOverlay = FeatureManager.isEnabled("FEATURE_MODERN_PLAYER_OVERLAY")
        if (isModernOverlay) {
            openModernOverlay(overlayId)
        } else if (!isModernOverlay) {
            openAmaliaOverlay(overlayId)
        }
    }

    private fun openChangeRegion() {
        val self = this as MainActivity
        self.navController.navigate(R.id.regiochange)
    }

    private fun goHome() {
        // finishAffinity closes this activity and the ones below it with the same affinity.
        // ConsentPrivacyActivity is then started as the new entry point.
        finishAffinity() // Finish the stack
        startActivity(
            Intent(this, ConsentPrivacyActivity::class.java)
                .addFlags(0) // Restart the consentPrivacy
        )
    }

    private fun openReadLater() {
        val self = this as MainActivity
        self.navController.navigate(R.id.bewaardefragment)
    }

    /**
     * The podcast intent opens without starting playback and uses the player's default playback
     * mode.
     */
    private fun playPodcast(id: String) {
        startActivity(
            MCDPGAudioIntentFactory.create().createPodcastIntent(
                podcastId = id,
                shouldAutoStart = false,
                playerPlaybackMode = MCDPGAudioPlayerPlaybackMode.default,
            )
        )
    }

    /**
     * Opens the same saved-items destination as openReadLater, with an argument that selects its
     * podcasts tab.
     */
    private fun openListenLater() {
        val args = bundleOf("podcasts_tab_active" to true)
        val self = this as MainActivity
        self.navController.navigate(R.id.bewaardefragment, args)
    }

    /**
     * A null uri leaves the SENDTO intent without data.
     */
    private fun openMailto(uri: Uri?) {
        val emailIntent = Intent(Intent.ACTION_SENDTO)
        emailIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        emailIntent.data = uri
        startActivity(emailIntent)
    }

    /**
     * Starting from the application context requires FLAG_ACTIVITY_NEW_TASK, because there is no
     * calling activity task to join. A null uri does nothing.
     */
    private fun openExternalUri(deepLink: Uri?) {
        deepLink?.let {
            val openInOtherApp = Intent(Intent.ACTION_VIEW, deepLink).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            this.applicationContext.startActivity(openInOtherApp)
        }
    }
}
