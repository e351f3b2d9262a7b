/*
 * Draws the news toolbar from plain values and callbacks alone, holding no state of its own: a row
 * of icons around a title, and below it an optional quote and author line. hasBackStack,
 * isSectionMenuEnabled and isLoginFeatureEnabled decide which icons appear, while search and
 * report news show every time. Each icon goes through ToolbarIcon, so all share the toolbar text
 * color and take a string resource as their description.
 */
package toolbar

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pritefen.R

/**
 * The news toolbar: back and the sections menu, the region's name (tap to change it) or else the
 * brand, then search, report news and the profile menu; below them the section's quote, if any.
 */
@Composable
fun Toolbar(
    regionName: String?,
    brand: String?,
    isUserLoggedIn: Boolean,
    isLoginFeatureEnabled: Boolean,
    hasBackStack: Boolean,
    isSectionMenuEnabled: Boolean,
    quoteText: String?,
    quoteAuthorOccupation: String?,
    quoteAuthor: String?,
    onSectionsMenuClicked: () -> Unit,
    onRegionClicked: () -> Unit,
    onProfileMenuClicked: () -> Unit,
    onReportNewsClicked: () -> Unit,
    onBackButtonClicked: () -> Unit,
    onSearchClicked: () -> Unit,
) {
    val textColor = colorResource(R.color.toolbar_text_color)
    Column(Modifier.fillMaxWidth().background(colorResource(R.color.toolbar_background))) {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            // Back comes before the menu; with both off, the title starts at the row's edge.
            if (hasBackStack) ToolbarIcon(Icons.AutoMirrored.Filled.ArrowBack, R.string.toolbar_back, onBackButtonClicked)
            if (isSectionMenuEnabled) ToolbarIcon(Icons.Filled.Menu, R.string.toolbar_sections, onSectionsMenuClicked)
            // One modifier serves either title: its weight of 1 takes the width left by the icons,
            // keeping the trailing icons at the end.
            val title = Modifier.weight(1f).padding(horizontal = 8.dp)
            // A region name wins over the brand, and only it is clickable; with neither, an empty
            // title still holds the space.
            if (regionName != null) {
                Text(regionName, title.clickable(onClick = onRegionClicked), textColor, 20.sp, fontWeight = FontWeight.Bold)
            } else {
                Text(brand.orEmpty(), title, textColor, 20.sp, fontWeight = FontWeight.Bold)
            }
            ToolbarIcon(Icons.Filled.Search, R.string.toolbar_search, onSearchClicked)
            ToolbarIcon(Icons.Filled.Edit, R.string.toolbar_report_news, onReportNewsClicked)
            if (isLoginFeatureEnabled) {
                // AccountCircle when signed in, Person otherwise.
                ToolbarIcon(
                    if (isUserLoggedIn) Icons.Filled.AccountCircle else Icons.Filled.Person,
                    R.string.toolbar_profile_menu,
                    onProfileMenuClicked,
                )
            }
        }
        // The quote is italic in the default size and shows only when quoteText is not null.
        quoteText?.let { Text(it, Modifier.padding(horizontal = 16.dp), textColor, fontStyle = FontStyle.Italic) }
        // Nulls are dropped before joining with ", ": both give "author, occupation", one gives
        // just that one, none gives no line; this line can show even without quoteText.
        listOfNotNull(quoteAuthor, quoteAuthorOccupation).takeIf { it.isNotEmpty() }?.let {
            Text(it.joinToString(", "), Modifier.padding(16.dp, 0.dp, 16.dp, 8.dp), textColor, 12.sp)
        }
    }
}

@Composable
private fun ToolbarIcon(icon: ImageVector, @StringRes description: Int, onClick: () -> Unit) {
    IconButton(onClick = onClick) {
        Icon(icon, stringResource(description), tint = colorResource(R.color.toolbar_text_color))
    }
}
