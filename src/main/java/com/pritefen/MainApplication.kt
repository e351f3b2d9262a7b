/*
 * All start-up work runs in onCreate, before any activity starts, and the order matters where one
 * step reads another's result. Feature flags are loaded before the media SDK's set-up reads three
 * of them. The Snowplow configuration is published before the tracker is built. Only the ComScore
 * start is deferred, and the tracker is kept in a public field that is assigned once.
 */
package com.pritefen

import analytics.SnowplowConfigurationProvider
import analytics.comscore.ComScoreAnalytics
import analytics.comscore.ComScoreInitializer
import android.app.Application
import app.database.AppDatabase
import be.pellatix.tracking.config.TrackingConfig
import be.pellatix.tracking.snowplow.SnowplowTracker
import com.dpg.auth.authentication.LoginSession
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.firebase.FirebaseApp
import com.pritefen.mcdpg.MCDPGSetup
import com.pritefen.mcdpg.PropertiesRetriever
import com.pritefen.mcdpg.PushSubscriptionProvider
import com.pritefen.theming.DarkModeManager
import config.RemoteConfig
import dagger.hilt.android.HiltAndroidApp
import features.FeatureManager
import games.GameDeeplinkProvider
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import nl.garnolin.mcdpg.amalia.auth.core.provider.MCDPGAuthProvider
import preferences.DarkModeOption
import provider.ServiceProvider
import push.TagPushUseCase
import tracking.snowplow.SnowplowTrackerProvider

/**
 * Starts what the app needs before its first screen: feature flags, the dark mode chosen, ad targeting values, ComScore
 * and the Snowplow tracker, then the media SDK; Firebase for Crashlytics. The app's database opens on first use.
 */
@HiltAndroidApp(Application::class)
class MainApplication : Hilt_MainApplication() {

    /**
     * Kotlin's lazy is synchronized by default, so the first thread to read this builds the only
     * AppDatabase and any other thread waits for it.
     */
    val appDatabase: AppDatabase by lazy { AppDatabase(this) }

    /**
     * Assigned once in onCreate and only by this class; reading it before Application.onCreate has
     * run throws UninitializedPropertyAccessException.
     */
    lateinit var snowplowTracker: SnowplowTracker
        private set

    override fun onCreate() {
        super.onCreate()
        FirebaseApp.initializeApp(this)
        FeatureManager.init(this)
        DarkModeManager.apply(DarkModeOption.current(this), this)
        PropertiesRetriever.init(this)
        RemoteConfig.init(this)
        ServiceProvider.init(this)
        // MainScope dispatches to the main thread, so this launch only queues the ComScore start.
        // It runs after onCreate returns, not in line with the steps around it.
        MainScope().launch { ComScoreInitializer(ComScoreAnalytics(this@MainApplication)).init() }
        // Arguments are evaluated before createTracker is called, so the also block stores the
        // configuration in SnowplowConfigurationProvider before the tracker exists. The
        // advertising-id lambda runs only when the tracker invokes it, and
        // AdvertisingIdClient.getAdvertisingIdInfo blocks and throws when called on the main
        // thread.
        snowplowTracker = SnowplowTrackerProvider(
            // No consent has been given until the user gives it in the consent screen.
            consentReader = { false },
            appSetIdProvider = { null },
        ).createTracker(
            this,
            TrackingConfig.Snowplow(
                endpoint = getString(R.string.snowplow_collector_endpoint),
                namespace = "pritefen",
                trackerConfiguration = TrackingConfig.Snowplow.TrackerConfiguration(
                    appIdAndroid = "pritefen-android", anonymousSuffix = "-anonymous",
                    base64Encoding = true, sessionContext = true, platformContext = true,
                    lifeCycleAutotracking = true, screenViewAutotracking = false, screenContext = true,
                    applicationContext = true, exceptionAutotracking = true, installAutotracking = true,
                    deepLinkContext = true,
                ),
                focalMeterConfiguration = TrackingConfig.Snowplow.FocalMeterConfiguration(
                    focalMeterEnabledAndroid = true,
                    focalMeterEndpoint = getString(R.string.snowplow_focal_meter_endpoint),
                ),
                sessionConfig = TrackingConfig.Snowplow.SessionConfig(30, 30),
            ).also { SnowplowConfigurationProvider.configuration = it },
            advertisingIdProvider = { AdvertisingIdClient.getAdvertisingIdInfo(this).id },
            responseListener = null,
        )
        // The media SDK tracks with the Snowplow set-up above.
        MCDPGSetup().setup(
            context = this,
            brand = "pritefen",
            cacAuthProvider = object : MCDPGAuthProvider {},
            isLoggedInProvider = { LoginSession.accessToken != null },
            userIdProvider = { null },
            gameDeeplinkProvider = object : GameDeeplinkProvider {},
            pushSubscriptionProvider = PushSubscriptionProvider(TagPushUseCase(this)),
            isGamesDestinationFeedbackEnabled = FeatureManager.isEnabled("FEATURE_GAMES_DESTINATION_FEEDBACK"),
            isGamesPushSubscriptionEnabled = FeatureManager.isEnabled("FEATURE_GAMES_PUSH_SUBSCRIPTION"),
            isVideoFeedbackEnabled = FeatureManager.isEnabled("FEATURE_VIDEO_FEEDBACK"),
        )
    }
}
