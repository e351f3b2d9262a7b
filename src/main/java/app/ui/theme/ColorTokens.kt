/*
 * Maps each text variant to colour resource ids for its text and for its links' default, hover and
 * active states. Every link group points at the same three resources, so changing link_default
 * recolours the links of every variant at once.
 */
package app.ui.theme

import com.pritefen.R

/** The colours (resource ids) of the text variants: their text and their links' three states. */
object ColorTokens {
    /**
     * Regular, medium and bold text share the primary colour; only small text uses the secondary
     * one.
     */
    val regularText = R.color.text_color_primary
    val mediumText = R.color.text_color_primary
    val boldText = R.color.text_color_primary
    val smallText = R.color.text_color_secondary

    /**
     * Each variant has three link entries: default for a resting link, hover for a pointer over
     * it, and active for both focused and pressed, as htmlToAnnotatedString assigns them.
     */
    val regularLinkDefault = R.color.link_default
    val regularLinkHover = R.color.link_hover
    val regularLinkActive = R.color.link_active
    val mediumLinkDefault = R.color.link_default
    val mediumLinkHover = R.color.link_hover
    val mediumLinkActive = R.color.link_active
    val boldLinkDefault = R.color.link_default
    val boldLinkHover = R.color.link_hover
    val boldLinkActive = R.color.link_active
    val smallLinkDefault = R.color.link_default
    val smallLinkHover = R.color.link_hover
    val smallLinkActive = R.color.link_active
    val lightLinkDefault = R.color.link_default
    val lightLinkHover = R.color.link_hover
    val lightLinkActive = R.color.link_active
    val italicLinkDefault = R.color.link_default
    val italicLinkHover = R.color.link_hover
    val italicLinkActive = R.color.link_active
    val boldItalicLinkDefault = R.color.link_default
    val boldItalicLinkHover = R.color.link_hover
    val boldItalicLinkActive = R.color.link_active
    val semiBoldLinkDefault = R.color.link_default
    val semiBoldLinkHover = R.color.link_hover
    val semiBoldLinkActive = R.color.link_active
    val largeLinkDefault = R.color.link_default
    val largeLinkHover = R.color.link_hover
    val largeLinkActive = R.color.link_active
    val headingLinkDefault = R.color.link_default
    val headingLinkHover = R.color.link_hover
    val headingLinkActive = R.color.link_active
}
