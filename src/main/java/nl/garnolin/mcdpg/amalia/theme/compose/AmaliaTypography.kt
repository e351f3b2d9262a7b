package nl.garnolin.mcdpg.amalia.theme.compose

import c1.Y_2

import h1.G_2
import h1.q_2

import s1.y_2

/**
 * Represents the typography configuration of the Amalia design system.
 */
data class AmaliaTypography(
  val heading1: Y_2,
  val heading2: Y_2,
  val heading3: Y_2,
  val body1: Y_2,
  val body2: Y_2,
  val body3: Y_2,
  val button: Y_2,
) {
  /**
   * Sizes and line heights step down from 24/28 to 12/14, with line height always 2 to 4 above
   * size. heading3 and body1 share 16/18, and body2 and button share 14/16; each pair differs only
   * in the weight taken from G_2.b.
   */
  companion object {
    /**
     * Creates an instance of [AmaliaTypography] with fixed font sizes, line heights and weights.
     *
     * @param fontFamily [q_2] used by all text styles.
     */
    fun create(fontFamily: q_2): AmaliaTypography =
      AmaliaTypography(
        heading1 =
          Y_2(
            fontFamily = fontFamily,
            fontSize = y_2.g(24),
            lineHeight = y_2.g(28),
            fontWeight = G_2.b.a(),
          ),
        heading2 =
          Y_2(
            fontFamily = fontFamily,
            fontSize = y_2.g(20),
            lineHeight = y_2.g(24),
            fontWeight = G_2.b.a(),
          ),
        heading3 =
          Y_2(
            fontFamily = fontFamily,
            fontSize = y_2.g(16),
            lineHeight = y_2.g(18),
            fontWeight = G_2.b.a(),
          ),
        body1 =
          Y_2(
            fontFamily = fontFamily,
            fontSize = y_2.g(16),
            lineHeight = y_2.g(18),
            fontWeight = G_2.b.f(),
          ),
        body2 =
          Y_2(
            fontFamily = fontFamily,
            fontSize = y_2.g(14),
            lineHeight = y_2.g(16),
            fontWeight = G_2.b.f(),
          ),
        body3 =
          Y_2(
            fontFamily = fontFamily,
            fontSize = y_2.g(12),
            lineHeight = y_2.g(14),
            fontWeight = G_2.b.f(),
          ),
        button =
          Y_2(
            fontFamily = fontFamily,
            fontSize = y_2.g(14),
            lineHeight = y_2.g(16),
            fontWeight = G_2.b.b(),
          ),
      )
  }
}
