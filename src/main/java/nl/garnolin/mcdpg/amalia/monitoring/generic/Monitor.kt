package nl.garnolin.mcdpg.amalia.monitoring.generic

import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Reports what goes wrong in the SDK to the app's crash reporter (AmaliaMonitoringModule).
 */
class Monitor(private val instanceProvider: () -> FirebaseCrashlytics) {
    fun sendException(throwable: Throwable) = instanceProvider().recordException(throwable)
}
