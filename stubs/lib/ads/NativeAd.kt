// Stand-in for the ad service's slot in an article (ads are not to be had): a plain placeholder of
// the slot, labelled as an ad, that requests nothing.
package ads

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** The ad slot with its [targeting] values; [key] tells slots of one screen apart. */
@Composable
fun NativeAd(context: Context, targeting: Map<String, String>, key: Int) {
    Box(Modifier.fillMaxWidth().height(100.dp).background(Color(0xFFE0E0E0)), contentAlignment = Alignment.Center) {
        Text("Advertentie", color = Color(0xFF424242))
    }
}
