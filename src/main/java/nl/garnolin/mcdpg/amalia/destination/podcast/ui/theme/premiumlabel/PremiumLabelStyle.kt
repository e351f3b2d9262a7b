/*
 * Describes how premium content is marked, by a drawable icon, and exposes it through a nullable
 * composition local.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.theme.premiumlabel

import androidx.annotation.DrawableRes
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * How premium content is labelled: with this icon.
 */
data class PremiumLabelStyle(@DrawableRes val icon: Int)

object PremiumLabelStyleProvider {
    /**
     * Builds the style from the icon alone.
     */
    fun create(@DrawableRes icon: Int) = PremiumLabelStyle(icon)
}

/**
 * Null unless a Theme provides a style, so readers outside one must handle its absence.
 */
val LocalPremiumLabelStyle = staticCompositionLocalOf<PremiumLabelStyle?> { null }
