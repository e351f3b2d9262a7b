package nl.garnolin.mcdpg.amalia.util.platform.lifecycle

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import kotlinx.coroutines.flow.MutableStateFlow
import java.lang.ref.WeakReference
import kotlinx.coroutines.flow.StateFlow

/**
 * Follows the app's activities, so the SDK knows whether the app is in the foreground: while at
 * least one of its activities is started.
 */
object AmaliaLifecycle : Application.ActivityLifecycleCallbacks {
    private var application: Application? = null
    private var startedActivities = 0
    private val inForeground = MutableStateFlow(false)

    private var lastStarted: WeakReference<Activity>? = null

    val isInForeground: StateFlow<Boolean> = inForeground

    /** The activity started last, while it is started. */
    val startedActivity: Activity? get() = lastStarted?.get()

    /**
     * Starts following the app's activities; a second call changes nothing.
     */
    fun register(context: Context) {
        val app = context.applicationContext as Application
        if (application === app) return
        application?.unregisterActivityLifecycleCallbacks(this)
        startedActivities = 0
        inForeground.value = false
        application = app
        app.registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityStarted(activity: Activity) {
        inForeground.value = ++startedActivities > 0
        lastStarted = WeakReference(activity)
    }

    override fun onActivityStopped(activity: Activity) {
        inForeground.value = --startedActivities > 0
        if (lastStarted?.get() === activity) lastStarted = null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
