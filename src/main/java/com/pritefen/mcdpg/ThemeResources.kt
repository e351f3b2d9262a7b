/*
 * Colours are plain resource references. Fonts come two ways: fontForBrand returns one weight-400
 * Resource chosen by a brand string, and fontFamily wraps several weighted resources into a single
 * Family. Everything is built once, when the object is first accessed.
 */
package com.pritefen.mcdpg

import nl.garnolin.mcdpg.amalia.module.definition.settings.AmaliaModuleSettingsColor
import nl.garnolin.mcdpg.amalia.module.definition.settings.AmaliaModuleSettingsFont
import nl.garnolin.mcdpg.amalia.module.definition.settings.AmaliaModuleSettingsFontWeight

import com.pritefen.R

/**
 * The app's colours and fonts for the media SDK's themes.
 */
object ThemeResources {
val primaryColor = AmaliaModuleSettingsColor.Resource(R.color.primary)
val secondaryColor= AmaliaModuleSettingsColor.Resource(R.color.secondary)

/**
 * Default single font, returned for every brand except "hln".
 */
private val regularFont = AmaliaModuleSettingsFont.Resource(
  R.font.qikanblackfamily_regular,
  AmaliaModuleSettingsFontWeight(400)
)

/**
 * Same weight as regularFont, so the two brands differ only in typeface.
 */
private val hlnFont = AmaliaModuleSettingsFont.Resource(
  R.font.inter_regular,
  AmaliaModuleSettingsFontWeight(400)
)

/**
 * Font family with one resource per weight, from thin (100) to black (900).
 */
val fontFamily =
  listOf(
    AmaliaModuleSettingsFont.Resource(R.font.family_thin, AmaliaModuleSettingsFontWeight(100)),
    AmaliaModuleSettingsFont.Resource(R.font.family_extralight, AmaliaModuleSettingsFontWeight(200)),
    AmaliaModuleSettingsFont.Resource(R.font.family_regular, AmaliaModuleSettingsFontWeight(400)),
    AmaliaModuleSettingsFont.Resource(R.font.family_medium, AmaliaModuleSettingsFontWeight(500)),
    AmaliaModuleSettingsFont.Resource(R.font.family_bold, AmaliaModuleSettingsFontWeight(700)),
    AmaliaModuleSettingsFont.Resource(R.font.family_black, AmaliaModuleSettingsFontWeight(900)),
  ).let { AmaliaModuleSettingsFont.Family(it) }

/**
 * Matching is exact and case-sensitive, so "HLN" or any unknown brand gets regularFont rather than
 * an error.
 */
fun fontForBrand(brand:String): AmaliaModuleSettingsFont.Resource {
  return when(brand) {
    "hln" -> hlnFont
    else -> regularFont
  }
}
}
