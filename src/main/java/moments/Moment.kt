/*
 * Draws one live blog moment: its time in bold, when it has one, then each of its components in
 * order through renderComponent.
 */
package moments

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import article.components.renderComponent
import com.kubus.module.network.model.Moment
import nl.garnolin.mcdpg.amalia.common.compose.embedwrapper.viewcache.MCDPGEmbedViewPool

/** One moment of a live blog: its time and its components. */
@Composable
fun moment(component: Moment, onLinkClicked: (String) -> Unit, embedViewPool: MCDPGEmbedViewPool) {
    Column(Modifier.padding(vertical = 8.dp)) {
        // The time is indented 16 dp, while the components get no padding here.
        component.time?.let { Text(it, fontWeight = FontWeight.Bold, modifier = Modifier.padding(horizontal = 16.dp)) }
        // Each component gets an empty lambda as renderComponent's third argument and shares the
        // given embedViewPool.
        component.components.forEach { renderComponent(it, onLinkClicked, {}, embedViewPool) }
    }
}
