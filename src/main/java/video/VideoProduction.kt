package video

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.kubus.module.network.model.VideoProductionComponent
import nl.garnolin.mcdpg.amalia.common.compose.embedwrapper.viewcache.MCDPGEmbedViewPool
import surface.ArticleSurface

/** A video of the media SDK in an article; until its video embed joins the app, a plain placeholder. */
@Composable
fun videoProduction(component: VideoProductionComponent, onLinkClicked: (String) -> Unit, embedViewPool: MCDPGEmbedViewPool) {
    ArticleSurface { Text("▶ " + component.title.orEmpty()) }
}
