/*
 * Converts the settings types for colour, font, font weight and drawable into Compose values or
 * resource ids, so that a module's settings can be applied in Compose.
 */
package nl.garnolin.mcdpg.amalia.common.compose.settings

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.core.content.ContextCompat
import nl.garnolin.mcdpg.amalia.module.definition.settings.AmaliaModuleSettingsColor
import nl.garnolin.mcdpg.amalia.module.definition.settings.AmaliaModuleSettingsDrawable
import nl.garnolin.mcdpg.amalia.module.definition.settings.AmaliaModuleSettingsFont
import nl.garnolin.mcdpg.amalia.module.definition.settings.AmaliaModuleSettingsFontWeight

/**
 * Resource colours are resolved against the given context, so its theme and configuration apply;
 * literals are used directly as ARGB ints.
 */
fun AmaliaModuleSettingsColor.toComposeColor(context: Context): Color =
    when (this) {
        is AmaliaModuleSettingsColor.Resource -> Color(ContextCompat.getColor(context, resId))
        is AmaliaModuleSettingsColor.Literal -> Color(argb)
    }

/**
 * For callers inside Compose: uses the composition's current context.
 */
@Composable
fun AmaliaModuleSettingsColor.toComposeColor(): Color = toComposeColor(LocalContext.current)

/**
 * A single font resource becomes a family of one font.
 */
fun AmaliaModuleSettingsFont.toFontFamily(): FontFamily =
    when (this) {
        is AmaliaModuleSettingsFont.Resource -> FontFamily(toFont())
        is AmaliaModuleSettingsFont.Family -> FontFamily(fonts.map { it.toFont() })
    }

/**
 * The weight number is passed to FontWeight, which accepts only 1 to 1000 and throws otherwise.
 */
private fun AmaliaModuleSettingsFont.Resource.toFont() = Font(resId, FontWeight(weight.weight))

/**
 * Same range rule as above: weights outside 1 to 1000 throw.
 */
fun AmaliaModuleSettingsFontWeight.toComposeFontWeight(): FontWeight = FontWeight(weight)

/**
 * Only the Resource case is handled, and it returns its resource id.
 */
fun AmaliaModuleSettingsDrawable.toRes(): Int =
    when (this) {
        is AmaliaModuleSettingsDrawable.Resource -> resId
    }
