package com.pritefen

import analytics.comscore.ComScoreAnalytics
import analytics.comscore.ComScoreInitializer
import android.app.Application
import app.database.AppDatabase
import be.pellatix.tracking.config.TrackingConfig
import be.pellatix.tracking.snowplow.SnowplowTracker
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.firebase.FirebaseApp
import com.pritefen.mcdpg.PropertiesRetriever
import dagger.hilt.android.HiltAndroidApp
import features.FeatureManager
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import tracking.snowplow.SnowplowTrackerProvider

/**
 * Starts what the app needs before its first screen: feature flags, ad targeting values, ComScore
 * and the Snowplow tracker. The app's database opens on first use.
 */
@HiltAndroidApp(Application::class)
class MainApplication : Hilt_MainApplication() {

    val appDatabase: AppDatabase by lazy { AppDatabase(this) }

    lateinit var snowplowTracker: SnowplowTracker
        private set

    override fun onCreate() {
        super.onCreate()
        FirebaseApp.initializeApp(this)
        FeatureManager.init(this)
        PropertiesRetriever.init(this)
        MainScope().launch { ComScoreInitializer(ComScoreAnalytics(this@MainApplication)).init() }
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
            ),
            advertisingIdProvider = { AdvertisingIdClient.getAdvertisingIdInfo(this).id },
            responseListener = null,
        )
    }
}
