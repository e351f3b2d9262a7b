package nl.garnolin.mcdpg.amalia.player.common.packagevalidator

import android.content.Context

/**
 * Decides which apps may browse the players' media sessions.
 */
class MediaBrowserPackageValidator(private val context: Context)
