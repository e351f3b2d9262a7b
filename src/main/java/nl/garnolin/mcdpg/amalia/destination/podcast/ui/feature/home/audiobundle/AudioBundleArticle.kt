/*
 * Renders one audio article as a fixed-width card for a home-screen audio bundle: a cropped cover
 * image, an optional premium badge, a four-line title and a bottom row holding the duration and a
 * play button. Tapping the card and tapping the play button both call the same onClick callback.
 * The preview builds placeholder articles whose duration comes from a seconds parameter converted
 * to milliseconds.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.audiobundle

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.common.compose.preview.previewPlaceholder
import nl.garnolin.mcdpg.amalia.common.compose.strings.provideString
import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.model.home.AmaliaPodcastDestinationArticleAudio
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.common.PremiumLabel
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.PodcastDestinationDurationFormatter
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.PodcastDestinationPlayButton
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.preview.PodcastDestinationPreviewRoot
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.preview.PodcastPlaceholder
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.theme.LocalPodcastDestinationTheme

/**
 * The card is fixed at 188dp wide. The caller's modifier comes first in the chain, before the
 * width, click handler and background.
 */
@Composable
internal fun AudioBundleArticle(
    article: AmaliaPodcastDestinationArticleAudio,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val colors = LocalPodcastDestinationTheme.current.colors
    Column(
        modifier = modifier
            .width(188.dp)
            .clickable { onClick() }
            .background(color = colors.surface),
    ) {
        Box(
            modifier = Modifier.fillMaxWidth()
        ) {
            AsyncImage(
                model = article.metadata.imageUrl,
                contentDescription = null,
                modifier = Modifier
                    .height(144.dp)
                    .fillMaxWidth(),
                placeholder = previewPlaceholder(),
                contentScale = ContentScale.Crop,
            )
            // The badge is drawn only for premium articles. Because the Box stacks its children,
            // the badge overlays the image's top-end corner, inset by 10dp.
            if (article.metadata.isPremium) {
                PremiumLabel(
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(
                            top = 10.dp,
                            end = 10.dp,
                        )
                        .height(18.dp),
                )
            }
        }
        Spacer(
            modifier = Modifier.height(10.dp)
        )
        // Setting minLines and maxLines both to 4 reserves four lines for every title. Cards with
        // short and long titles therefore have the same height, and longer titles are cut off with
        // an ellipsis.
        Text(
            text = article.metadata.title,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 10.dp),
            color = colors.titleText,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 22.5.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 4,
            minLines = 4,
        )
        Spacer(
            modifier = Modifier.height(15.dp)
        )
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The weighted spacer takes all leftover width, which pushes the duration text and
            // play button to the row's end.
            Spacer(Modifier.weight(1f))
            // When duration is null, both let steps are skipped and orEmpty yields an empty
            // string, so the text takes no space and the play button stays in place. Otherwise the
            // formatted duration is inserted into the localized minutes string.
            Text(
                text = article.duration
                    ?.let { PodcastDestinationDurationFormatter.format(it).toString() }
                    ?.let { provideString(StringKey.Media.Playback.DurationMinutes(it)) }
                    .orEmpty(),
                color = colors.bodyText,
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                lineHeight = 18.2.sp,
            )
            // Reuses the card's callback, so tapping the button acts the same as tapping anywhere
            // else on the card.
            PodcastDestinationPlayButton(onClick = onClick)
            Spacer(Modifier.width(4.dp))
        }
    }
}

@Preview
@Composable
fun PreviewAudioBundleArticle(
    @PreviewParameter(PreviewSecondsParameter::class) seconds: Int?
) {
    // A parameter of 90 seconds becomes 90000 milliseconds. A null parameter stays null, which
    // previews the card without a duration.
    val millis = seconds?.toDuration(DurationUnit.SECONDS)?.inWholeMilliseconds
    PodcastDestinationPreviewRoot {
        AudioBundleArticle(
            article = PodcastPlaceholder.articleAudio.copy(duration = millis),
            onClick = {},
        )
    }
}
