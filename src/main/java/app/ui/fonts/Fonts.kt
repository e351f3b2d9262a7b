package app.ui.fonts

import androidx.compose.ui.text.font.Font
import com.pritefen.R

val titleFont: Font = Font(R.font.family_black)
val subHeadingFont: Font = Font(R.font.family_bold)
val tableOfContentsFont: Font = Font(R.font.qikanblackfamily_regular)
// The article files imported the next four from a package `fonts`: a class folder of that name hides
// Robolectric's system fonts (its resource folder `fonts/`), so they live here.
val numberFont: Font = Font(R.font.montserrat_normal_700)

fun JeEngRegular(): Font = Font(R.font.qikanblackfamily_regular)

fun articleQuoteFont(): Font = Font(R.font.newyork_medium)

fun collectionsQuoteFont(): Font = Font(R.font.family_bold)
