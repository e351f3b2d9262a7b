/*
 * Renders a mini carousel teaser as a top-aligned column: an optional header text, then a carousel
 * of its articles. Tap and last-index callbacks pass straight through to MiniCarouselElement. That
 * element gets a copy of the section config with the variant forced to DUO.
 */
package section.teasers.videocarousel

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import app.compose.brand.badgeStyle
import app.ui.carousel.MiniCarouselElement
import androidx.compose.material3.Text
import androidx.compose.ui.text.font.toFontFamily
import com.kubus.module.network.model.MiniCarouselTeaser
import com.pritefen.R
import section.config.SectionConfig
import section.teasers.TeaserItem
import section.variant.TeaserVariant

@Composable
fun MiniCarouselTeaserCompose(
    miniCarouselTeaser: MiniCarouselTeaser,
    onTeaserItemTap: (TeaserItem) -> Unit,
    onLastIndexUpdated: (Int) -> Unit,
    sectionConfig: SectionConfig
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // When the teaser has no header, the header text is left out entirely.
        miniCarouselTeaser.header?.let {
            Text(
                fontFamily = badgeStyle.toFontFamily(),
                color = colorResource(R.color.carousel_scroll_ind),
                text = it.text
            )
        }

        // A null article list becomes an empty list. The copy leaves the caller's sectionConfig
        // unchanged.
        MiniCarouselElement(
            miniCarouselTeaser.articles ?: emptyList(),
            onTeaserItemTap,
            onLastIndexUpdated,
            sectionConfig.copy(
                variant = TeaserVariant.DUO
            )
        )
    }
}
