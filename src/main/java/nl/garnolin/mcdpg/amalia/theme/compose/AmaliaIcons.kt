/*
 * Holds the theme's icon set as one drawable resource id, premium.
 */
package nl.garnolin.mcdpg.amalia.theme.compose

import androidx.annotation.DrawableRes

public data class AmaliaIcons(
    @DrawableRes val premium: Int
)
