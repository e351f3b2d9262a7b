package video

import androidx.compose.runtime.Composable
import com.kubus.module.network.model.VideoProductionComponent
import nl.garnolin.mcdpg.amalia.common.compose.embedwrapper.viewcache.MCDPGEmbedViewPool
import nl.garnolin.mcdpg.amalia.video.player.model.MCDPGVideoPlaybackOptions
import section.teasers.videocarousel.NativeVideo

/** A video of the media SDK in an article: the inline video of its production. */
@Composable
fun videoProduction(component: VideoProductionComponent, onLinkClicked: (String) -> Unit, embedViewPool: MCDPGEmbedViewPool) {
    component.productionId?.let { NativeVideo(it, MCDPGVideoPlaybackOptions(), embedViewPool) }
}
