/*
 * Wraps previews in the destination's Theme with fixed values, offers every theme type as a
 * preview parameter, and holds sample home-page sections for previews.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.preview

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import androidx.compose.ui.unit.dp
import java.util.Locale
import nl.garnolin.mcdpg.amalia.assets.strings.AmaliaStringProvider
import nl.garnolin.mcdpg.amalia.audio.article.data.domain.model.MCDPGArticleAudioMetadata
import nl.garnolin.mcdpg.amalia.common.compose.color.AmaliaColors
import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.model.home.AmaliaPodcastDestinationArticleAudio
import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.model.home.AmaliaPodcastDestinationHomePageSection
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.CommonMockData
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.theme.MCDPGPodcastDestinationThemeType
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.theme.Theme
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.theme.ThemeProvider
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.theme.premiumlabel.PremiumLabelStyle
import nl.garnolin.mcdpg.amalia.theme.R

/**
 * The destination's theme for previews, with the SDK's own colours and texts.
 */
@Composable
fun PodcastDestinationPreviewRoot(
    themeType: MCDPGPodcastDestinationThemeType = MCDPGPodcastDestinationThemeType.Light,
    content: @Composable () -> Unit,
) {
    // No fonts, so both text roles use Roboto; red primary and blue secondary colours, the SDK's
    // premium icon and string provider, no bottom spacing, and the device's default locale.
    Theme(
        ThemeProvider.createThemeData(themeType, null, null, AmaliaColors.red, AmaliaColors.blue),
        PremiumLabelStyle(R.drawable.mcdpg_ic_premium),
        AmaliaStringProvider(),
        0.dp,
        Locale.getDefault(),
        content,
    )
}

/**
 * Lets a preview render once for each theme type.
 */
class PodcastDestinationPreviewThemeProvider : PreviewParameterProvider<MCDPGPodcastDestinationThemeType> {
    /**
     * Taken from the enum's entries, so a new theme type is previewed without changes here.
     */
    override val values = MCDPGPodcastDestinationThemeType.entries.asSequence()
}

/**
 * Preview data of the home page.
 */
object PodcastPlaceholder {
    /**
     * Four copies of the same mock episode, so every tile in the carousel looks alike.
     */
    val mockContinueListeningSection = AmaliaPodcastDestinationHomePageSection.ContinueListening("Verder luisteren", List(4) { CommonMockData.episode })

    /**
     * One article's audio, reused by audioBundle below.
     */
    val articleAudio = AmaliaPodcastDestinationArticleAudio(MCDPGArticleAudioMetadata("urn:article:1", "Een artikel om te beluisteren", null, true), 91_000)

    /**
     * A bundle with a title, a line of description and four copies of the same article audio.
     */
    val audioBundle = AmaliaPodcastDestinationHomePageSection.AudioBundle("De weekupdate", "Elke maandag in 10 minuten bij", List(4) { articleAudio })
}
