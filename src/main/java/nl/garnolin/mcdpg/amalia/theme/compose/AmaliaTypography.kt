package nl.garnolin.mcdpg.amalia.theme.compose

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Represents the typography configuration of the Amalia design system.
 */
data class AmaliaTypography(
  val heading1: TextStyle,
  val heading2: TextStyle,
  val heading3: TextStyle,
  val body1: TextStyle,
  val body2: TextStyle,
  val body3: TextStyle,
  val button: TextStyle,
) {
  /**
   * Sizes and line heights step down from 24/28 to 12/14, with line height always 2 to 4 above
   * size. heading3 and body1 share 16/18, and body2 and button share 14/16; each pair differs only
   * in the weight.
   */
  companion object {
    /**
     * Creates an instance of [AmaliaTypography] with fixed font sizes, line heights and weights.
     *
     * @param fontFamily [FontFamily] used by all text styles.
     */
    fun create(fontFamily: FontFamily): AmaliaTypography =
      AmaliaTypography(
        heading1 =
          TextStyle(
            fontFamily = fontFamily,
            fontSize = 24.sp,
            lineHeight = 28.sp,
            fontWeight = FontWeight.Black,
          ),
        heading2 =
          TextStyle(
            fontFamily = fontFamily,
            fontSize = 20.sp,
            lineHeight = 24.sp,
            fontWeight = FontWeight.Black,
          ),
        heading3 =
          TextStyle(
            fontFamily = fontFamily,
            fontSize = 16.sp,
            lineHeight = 18.sp,
            fontWeight = FontWeight.Black,
          ),
        body1 =
          TextStyle(
            fontFamily = fontFamily,
            fontSize = 16.sp,
            lineHeight = 18.sp,
            fontWeight = FontWeight.Medium,
          ),
        body2 =
          TextStyle(
            fontFamily = fontFamily,
            fontSize = 14.sp,
            lineHeight = 16.sp,
            fontWeight = FontWeight.Medium,
          ),
        body3 =
          TextStyle(
            fontFamily = fontFamily,
            fontSize = 12.sp,
            lineHeight = 14.sp,
            fontWeight = FontWeight.Medium,
          ),
        button =
          TextStyle(
            fontFamily = fontFamily,
            fontSize = 14.sp,
            lineHeight = 16.sp,
            fontWeight = FontWeight.Bold,
          ),
      )
  }
}
