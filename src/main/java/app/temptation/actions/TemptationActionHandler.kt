/*
 * Carries out SDK actions by mapping each action type to an Android side effect: starting
 * activities, opening browsers, navigating, starting login or logout, and broadcasting a dismiss.
 * handle is the only entry point and dispatches on action.type, ignoring unlisted types. Every
 * helper works through the context given at construction, and the navigation helpers act only when
 * that context is an Application. Login, register and logout broadcast a dismiss before starting
 * their flow.
 */
package app.temptation.actions

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.URLUtil

import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.navigation.findNavController

import auth.AuthenticationService
import auth.LogoutUseCase

import com.pritefen.MainActivity
import com.pritefen.MainApplication
import com.pritefen.R
import com.pritefen.extension.openInBrowser
import com.pritefen.onboarding.PrivacyConsentTCF2Activity
import com.pellatix.temptationsdk.data.model.Action
import com.pellatix.temptationsdk.data.model.ActionType

import browser.InAppBrowser

import nl.garnolin.mcdpg.amalia.util.platform.ext.activity

import receivers.DismissReceiver

class TemptationActionHandler(
    private var context: Context,
    private val authenticationService: AuthenticationService
) : ActionHandler {

    private val sessionHelper: LogoutUseCase = LogoutUseCase(context)

    override fun handle(action: Action, templateId: String) {
        when (action.type) {
            ActionType.openURL -> openExternalUrl(action)

            ActionType.navigate -> openInternalUrl(action)

            ActionType.startSubscription -> startSubscription(action, templateId)

            ActionType.linkSubscription -> openLinkSubscription()

            ActionType.login, ActionType.register -> startLoginFlow(action, templateId)

            ActionType.logout -> logout()

            ActionType.inAppPrivacy -> showPrivacyConsent()

            ActionType.inAppTermsOfUse -> openTermsOfUse()

            ActionType.dismiss -> sendDismissBroadcast()

            else -> {}
        }
    }

    private fun openInternalUrl(action: Action) {
        // Nothing happens when the action has no URL, and the other URL actions behave the same
        // way.
        action.url?.let { targetUrl ->
            val deeplinkIntent = Intent(context, MainActivity::class.java)
            // NEW_TASK is needed because the context may not be an activity; the URL reaches
            // MainActivity as intent data.
            deeplinkIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            deeplinkIntent.data = targetUrl.toUri()
            context.startActivity(deeplinkIntent)
        }
    }

    private fun openExternalUrl(action: Action) {
        action.url?.let { targetUrl ->
            if (action.info?.get("external") == "true") {
                val viewIntent = Intent().apply {
                    this.action = Intent.ACTION_VIEW
                    data = targetUrl.toUri()
                    // Excluding the launch from recents keeps the external viewer out of the
                    // recent-apps list.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                }
                context.startActivity(viewIntent)
            } else {
                InAppBrowser.open(targetUrl, null, context)
            }
        }
    }

    private fun startSubscription(action: Action, templateId: String) {
        // A logged-out user is sent to login first, but the URL below is still opened in both
        // cases when URLUtil accepts it.
        if (!authenticationService.isLoggedIn()) {
            AuthenticationService.startLogin(
                context,
                fromTemptation = true,
                loginDrivers = action.toLoginDrivers(templateId),
            )
        }
        action.url?.let { targetUrl ->
            if (URLUtil.isValidUrl(targetUrl)) {
                context.openInBrowser(targetUrl)
            }
        }
    }

    private fun logout() {
        sendDismissBroadcast()
        // When the context is not MainApplication, null is passed to logout.
        sessionHelper.logout(context as? MainApplication)
    }

    private fun startLoginFlow(action: Action, templateId: String) {
        sendDismissBroadcast()
        AuthenticationService.startLogin(
            context,
            fromTemptation = true,
            loginDrivers = action.toLoginDrivers(templateId),
        )
    }

    private fun showPrivacyConsent() {
        ContextCompat.startActivity(context, PrivacyConsentTCF2Activity.createIntent(context, isDismissible = true), Bundle.EMPTY)
    }

    private fun openLinkSubscription() {
        // Navigation needs a nav controller from the current activity; if the context is not an
        // Application or no activity is found, the call does nothing.
        val navController = (context as? Application)?.activity()?.findNavController(R.id.nav_host_fragment)
        navController?.navigate(R.id.link_subscription)
    }

    private fun openTermsOfUse() {
        val navController = (context as? Application)?.activity()?.findNavController(R.id.nav_host_fragment)
        navController?.navigate(R.id.terms_of_use)
    }

    private fun sendDismissBroadcast() {
        context.sendBroadcast(DismissReceiver.createIntent())
    }
}
