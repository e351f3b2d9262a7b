/*
 * Shows a full-screen overlay that plays one production and lists the productions it recommends.
 * onCreate applies the intent's theme and hands the overlay id and the share method to the
 * VideoOverlay composable. VideoOverlay starts an autoplaying embed intent for that id. It fetches
 * the production through VideoProductionApi and turns the production and its recommendations into
 * OverlayRecommendation items. The intent's key marks the current item, which supplies the heading
 * and the share info. The other items show as rows, and clicking one replaces the intent.
 */
package nl.garnolin.mcdpg.amalia.video.overlay.ui

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.common.compose.settings.toComposeColor
import nl.garnolin.mcdpg.amalia.common.compose.settings.toFontFamily
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.model.ShareInfo
import nl.garnolin.mcdpg.amalia.theme.R
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult
import nl.garnolin.mcdpg.amalia.video.modern.data.api.VideoProductionApi
import nl.garnolin.mcdpg.amalia.video.modern.data.intent.AmaliaVideoIntent
import nl.garnolin.mcdpg.amalia.video.modern.ui.common.skin.VideoButton
import nl.garnolin.mcdpg.amalia.video.modern.ui.overlay.AmaliaVideoOverlayPlayer
import nl.garnolin.mcdpg.amalia.video.overlay.data.OverlayRecommendation
import nl.garnolin.mcdpg.amalia.video.player.model.AmaliaVideoPlayerPlaybackMode
import nl.garnolin.mcdpg.amalia.video.player.model.AmaliaVideoStartingMethod
import nl.garnolin.mcdpg.amalia.video.player.model.AmaliaVideoTrackingParameters
import nl.garnolin.mcdpg.amalia.video.player.model.MCDPGVideoPlaybackOptions

/**
 * The full-screen video overlay, opened by [MCDPGVideoOverlayLauncher] and
 * [MCDPGAmaliaVideoOverlayFactory] for one overlay id (a production of the video API), with the
 * ad tracking properties and the access token in its intent. It plays the production at once in
 * [AmaliaVideoOverlayPlayer], with its title, its share button and the productions it
 * recommends; a picked one plays in its place.
 */
class MCDPGVideoOverlayActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate and setContent because Android applies a theme
        // only to views created after it. A missing extra reads as 0, and 0 means no theme is set.
        intent.getIntExtra(EXTRA_STYLE, 0).takeIf { it != 0 }?.let(::setTheme)
        super.onCreate(savedInstanceState)
        // A missing extra is read as an empty id rather than null, so VideoOverlay always gets a
        // non-null id.
        val overlayId = intent.getStringExtra(EXTRA_OVERLAY_ID).orEmpty()
        setContent { VideoOverlay(overlayId, ::share) }
    }

    /**
     * Offers the item's URL as plain text through the system chooser. The item's title serves both
     * as the subject and as the chooser's title.
     */
    private fun share(shareInfo: ShareInfo) {
        val send = Intent(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_SUBJECT, shareInfo.title)
            .putExtra(Intent.EXTRA_TEXT, shareInfo.url)
        startActivity(Intent.createChooser(send, shareInfo.title))
    }

    /**
     * The launcher and the factory write their extras under these keys, and onCreate reads the id
     * and the style back with them.
     */
    companion object {
        const val EXTRA_OVERLAY_ID = "overlay_id"
        const val EXTRA_STYLE = "style"
        const val EXTRA_ACCESS_TOKEN = "access_token"
        const val EXTRA_AD_PROPERTIES = "ad_properties"
    }
}

/**
 * The playing intent survives configuration changes because it is held with rememberSaveable. The
 * recommendations are only remembered, so they are fetched again when the activity is recreated.
 */
@Composable
private fun VideoOverlay(overlayId: String, onShare: (ShareInfo) -> Unit) {
    // Koin is looked up once and remembered, so recompositions reuse the same instance for the
    // theme, the API and the mapper lookups.
    val koin = remember { AmaliaKoinContext.instance.requireKoin("Video overlay") }
    val theme = remember { koin.get<AmaliaVideoOverlayUiModule>().theme }
    // The first item always autoplays. Later picks replace this state with ClickToPlay intents.
    var intent by rememberSaveable { mutableStateOf<AmaliaVideoIntent>(overlayIntent(overlayId, AmaliaVideoStartingMethod.AutoPlay)) }
    var recommendations by remember { mutableStateOf(emptyList<OverlayRecommendation>()) }
    // Keyed on overlayId, so the fetch runs once per id. Any result other than
    // AmaliaResult.Success returns early and leaves the list empty. An empty list hides the
    // heading, the share button and every row.
    LaunchedEffect(overlayId) {
        val production = (koin.get<VideoProductionApi>().getProduction(overlayId) as? AmaliaResult.Success)?.value ?: return@LaunchedEffect
        // The production itself comes first, so production P with recommendations A and B gives
        // the list P, A, B. An item gets share info only when it has a share URL, and a missing
        // title becomes an empty string.
        recommendations = (listOf(production) + production.recommendations).map {
            OverlayRecommendation(it.id, it.shareUrl?.let { url -> ShareInfo(url, it.title.orEmpty()) })
        }
    }
    // Recomputed only when the list or the playing key changes. The mapper is asked only for a
    // non-empty list, so share info stays null until the fetch succeeds.
    val shareInfo = remember(recommendations, intent.key) {
        recommendations.takeIf { it.isNotEmpty() }?.let { koin.get<AmaliaShareInfoStateMapper>().getCurrentShareInfo(it, intent.key) }
    }
    val heading = theme.fonts.headingFontFamily.toFontFamily()
    Column(Modifier.fillMaxSize().background(Color.Black)) {
        AmaliaVideoOverlayPlayer(intent)
        // The heading is the current item's share title, so an item without a share URL shows no
        // heading.
        recommendations.find { it.mcId == intent.key }?.shareInfo?.let {
            Text(it.title, Modifier.padding(16.dp), Color.White, fontFamily = heading)
        }
        // The share button appears only when the mapper returns share info for the current key.
        shareInfo?.let { VideoButton(R.string.amalia_video_share, Modifier.padding(horizontal = 16.dp)) { onShare(it) } }
        // Every item except the playing one is listed. With P, A, B playing P, clicking A plays A
        // in ClickToPlay mode and then lists P and B.
        recommendations.filter { it.mcId != intent.key }.forEach { recommendation ->
            Text(
                recommendation.shareInfo?.title.orEmpty(),
                Modifier.clickable { intent = overlayIntent(recommendation.mcId, AmaliaVideoStartingMethod.ClickToPlay) }.padding(16.dp),
                theme.colors.primary.toComposeColor(),
                fontFamily = heading,
            )
        }
    }
}

/**
 * Builds the embed intent that every overlay item plays with: autoplay on and NativeOverlay
 * playback mode. Only the starting method differs, which separates the first autoplayed item from
 * the later clicked ones.
 */
private fun overlayIntent(production: String, startingMethod: AmaliaVideoStartingMethod) = AmaliaVideoIntent.EmbedIntent(
    production = production,
    playback = MCDPGVideoPlaybackOptions(autoPlay = true),
    trackingParameters = AmaliaVideoTrackingParameters(startingMethod, AmaliaVideoPlayerPlaybackMode.NativeOverlay),
)
