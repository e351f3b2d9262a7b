package nl.garnolin.mcdpg.amalia.module.definition.settings

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.FontRes

/**
 * A colour that a module setting names: a colour resource or a literal ARGB value.
 */
sealed interface AmaliaModuleSettingsColor {
    data class Resource(@ColorRes val resId: Int) : AmaliaModuleSettingsColor

    data class Literal(val argb: Long) : AmaliaModuleSettingsColor
}

/**
 * A font weight from 100 (thin) to 900 (black).
 */
data class AmaliaModuleSettingsFontWeight(val weight: Int)

/**
 * A font that a module setting names: one font resource with its weight, or a family of them.
 */
sealed interface AmaliaModuleSettingsFont {
    data class Resource(@FontRes val resId: Int, val weight: AmaliaModuleSettingsFontWeight) : AmaliaModuleSettingsFont

    data class Family(val fonts: List<Resource>) : AmaliaModuleSettingsFont
}

/**
 * A drawable that a module setting names.
 */
sealed interface AmaliaModuleSettingsDrawable {
    data class Resource(@DrawableRes val resId: Int) : AmaliaModuleSettingsDrawable
}
