/*
 * Builds the profile menu as a list under AppToolbar, collecting the items and the signed-in flag
 * from ProfileMenuViewModel so both redraw when they change. Each item becomes a MenuRow, and a
 * tap passes its destination and the item itself to onClick; when signed in, a logout row that
 * calls onLogout follows the items.
 */
package screen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.kubus.module.network.model.ProfileMenuItem
import com.pritefen.R
import components.ListDivider
import menu.ProfileMenuItemDestination
import menu.ProfileMenuViewModel
import preferences.DarkModeOption
import toolbar.AppToolbar

/**
 * The profile menu: the items from [viewModel], the dark mode item with the [darkModeOption] in
 * use, and, while the user is signed in, logout.
 */
@Composable
fun ProfileMenuScreen(
    darkModeOption: DarkModeOption,
    viewModel: ProfileMenuViewModel,
    onClick: (ProfileMenuItemDestination, ProfileMenuItem) -> Unit,
    onLogout: () -> Unit,
    onBack: () -> Unit,
) {
    val items by viewModel.items.collectAsState()
    val isLoggedIn by viewModel.isLoggedIn.collectAsState()
    AppToolbar(stringResource(R.string.profile_menu_title), onBack) {
        LazyColumn {
            // Only the DARK_MODE row shows a value, the string whose resource id is the current
            // darkModeOption's preferenceKey; every other row has none.
            items(items) { item ->
                val value = if (item.destination == ProfileMenuItemDestination.DARK_MODE) stringResource(darkModeOption.preferenceKey) else null
                MenuRow(item.title, value) { onClick(item.destination, item) }
            }
            // Added after the items, so logout is the last row, and it goes away as soon as
            // isLoggedIn turns false.
            if (isLoggedIn) {
                item { MenuRow(stringResource(R.string.profile_menu_logout), null, onLogout) }
            }
        }
    }
}

@Composable
private fun MenuRow(title: String, value: String?, onClick: () -> Unit) {
    // The whole padded row is clickable; the title's weight of 1 takes the spare width and pushes
    // the value to the end, and a divider follows every row.
    Row(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 20.dp, vertical = 14.dp)) {
        Text(title, Modifier.weight(1f), colorResource(R.color.important_text_color), 16.sp)
        value?.let { Text(it, color = colorResource(R.color.info_text_color), fontSize = 16.sp) }
    }
    ListDivider()
}
