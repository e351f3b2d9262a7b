package com.pritefen

import android.app.Activity
import android.view.ViewGroup
import com.dpg.auth.authentication.LoginActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Signs in on the stand-in login screen that [activity] started for a result, and hands the result back. */
fun logInOnTheLoginScreen(activity: Activity) {
    val request = shadowOf(activity).nextStartedActivityForResult
    shadowOf(activity).clearNextStartedActivities()
    val login = Robolectric.buildActivity(LoginActivity::class.java, request.intent).setup().get()
    login.requireViewById<ViewGroup>(android.R.id.content).getChildAt(0).performClick()
    shadowOf(activity).receiveResult(request.intent, shadowOf(login).resultCode, shadowOf(login).resultIntent)
    settle()
}
