package components

import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import com.pritefen.R

/** The thin line between the rows of a settings list. */
@Composable
fun ListDivider() {
    HorizontalDivider(color = colorResource(R.color.list_divider))
}
