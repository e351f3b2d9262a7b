package com.pritefen

import android.content.Intent
import android.os.Bundle
import androidx.compose.ui.platform.ComposeView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.temptation.actions.SeductionCompleteHandler
import app.temptation.actions.TemptationActionHandler
import com.pellatix.temptationsdk.Temptation
import com.pellatix.temptationsdk.data.model.TemptationInitBundle
import dagger.hilt.android.AndroidEntryPoint
import nl.garnolin.mcdpg.amalia.miniplayer.ui.view.MiniplayerRoot
import receivers.DismissReceiver

/**
 * The app's one activity: the launcher, and the receiver of links (VIEW intents). It starts the
 * paywall SDK with the app's handlers of the paywall's actions. Above the tab bar the media SDK's
 * miniplayer shows the audio that plays.
 */
@AndroidEntryPoint(DeeplinkActivity::class)
class MainActivity : Hilt_MainActivity() {

    private val dismissReceiver = DismissReceiver { Temptation.getInstance(this).dismiss() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startTemptation()
        ActivityCompat.requireViewById<ComposeView>(this, R.id.miniplayer).setContent { MiniplayerRoot() }
        if (savedInstanceState == null) handleIntentData()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        handleIntentData()
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(dismissReceiver)
    }

    /**
     * Each action on a paywall goes to the action handler, and a login or register also completes
     * the paywall; the dismiss broadcast closes it.
     */
    private fun startTemptation() {
        val temptation = Temptation.getInstance(this)
        val handlers = listOf(TemptationActionHandler(application, authenticationService), SeductionCompleteHandler(temptation::dismiss))
        temptation.init(TemptationInitBundle(brand = "pritefen", actionDelegate = { action, templateId -> handlers.forEach { it.handle(action, templateId) } }))
        ContextCompat.registerReceiver(this, dismissReceiver, DismissReceiver.filter, ContextCompat.RECEIVER_NOT_EXPORTED)
    }
}
