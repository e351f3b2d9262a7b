package section.variant

/**
 * The form of a teaser: UNO a row, DUO a card (image above title).
 */
enum class TeaserVariant {
    UNO,
    DUO,
}
