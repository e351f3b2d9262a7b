package com.pritefen

import android.content.Intent
import android.os.Bundle
import androidx.compose.ui.platform.ComposeView
import androidx.core.app.ActivityCompat
import dagger.hilt.android.AndroidEntryPoint
import nl.garnolin.mcdpg.amalia.miniplayer.ui.view.MiniplayerRoot

/**
 * The app's one activity: the launcher, and the receiver of links (VIEW intents). Above the tab bar
 * the media SDK's miniplayer shows the audio that plays.
 */
@AndroidEntryPoint(DeeplinkActivity::class)
class MainActivity : Hilt_MainActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityCompat.requireViewById<ComposeView>(this, R.id.miniplayer).setContent { MiniplayerRoot() }
        if (savedInstanceState == null) handleIntentData()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        handleIntentData()
    }
}
