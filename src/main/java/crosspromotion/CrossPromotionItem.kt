/*
 * Draws another article's title as bold full-width text; a tap hands onTap a TeaserClickAction
 * with that article's id.
 */
package crosspromotion

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.kubus.module.network.model.CrossPromotion
import teaser.TeaserClickAction

/** A teaser of another article below this one; a tap opens it. */
@Composable
fun CrossPromotionItem(index: Int, item: CrossPromotion, onTap: (TeaserClickAction) -> Unit, context: Context) {
    // clickable comes before padding, so the padded area is part of the tap target.
    Text(
        item.title,
        fontWeight = FontWeight.Bold,
        modifier = Modifier.fillMaxWidth().clickable { onTap(TeaserClickAction(item.articleId)) }.padding(vertical = 8.dp),
    )
}
