package nl.garnolin.mcdpg.amalia.util.platform.ext

import android.app.Activity
import android.app.Application
import nl.garnolin.mcdpg.amalia.util.platform.lifecycle.AmaliaLifecycle

/**
 * The app's activity in the foreground (the one started last), or null while none is.
 */
fun Application.activity(): Activity? = AmaliaLifecycle.startedActivity
