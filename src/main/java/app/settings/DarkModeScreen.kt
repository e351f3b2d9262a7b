/*
 * Shows a titled list of radio rows, one per dark mode option, followed by an info note. The
 * selection lives in local state seeded from activeMode. Tapping a row or its radio button updates
 * that state and reports the new option through onDarkModeSelected. Choosing the option that is
 * already selected does nothing, so the callback fires only when the choice actually changes.
 */
package app.settings

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pritefen.R
import preferences.DarkModeOption
import components.ListDivider

@Composable
fun DarkModeScreen(
    activeMode: DarkModeOption,
    onDarkModeSelected: (DarkModeOption) -> Unit
) {
    // Seeded once from activeMode: remember has no key, so a new activeMode from the caller does
    // not reset this state while the composable stays in composition.
    var selectedMode by remember { mutableStateOf(activeMode) }

    Column(
        modifier = Modifier.padding(horizontal = 16.dp)
    ) {
        Spacer(modifier = Modifier.height(32.dp))
        Text(
            text = stringResource(R.string.pref_dark_mode_title),
            modifier = Modifier.padding(
                vertical = 8.dp
            ),
            style = TextStyle(
                color = colorResource(R.color.important_text_color),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
        )
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            // Rows follow the declaration order of the enum entries, so a new entry adds a row and
            // its divider with no other change here.
            DarkModeOption.entries.forEachIndexed { index, mode ->
                val selected = mode == selectedMode
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            // This guard keeps a repeat tap on the selected row from calling the
                            // callback again.
                            if (mode != selectedMode) {
                                selectedMode = mode
                                onDarkModeSelected(selectedMode)
                            }
                        },
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // preferenceKey is passed to stringResource, so each option must carry a
                    // string resource id.
                    Text(
                        text = stringResource(mode.preferenceKey),
                        style = TextStyle(
                            color = colorResource(R.color.phone_field_color),
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Medium
                        )
                    )
                    // The radio button uses the same guarded update as the row click, so tapping
                    // it behaves the same way.
                    RadioButton(
                        selected = selected,
                        onClick = {
                            if (mode != selectedMode) {
                                selectedMode = mode
                                onDarkModeSelected(selectedMode)
                            }
                        },
                        colors = RadioButtonDefaults.colors(
                            selectedColor = colorResource(R.color.purple)
                        )
                    )
                }
                // Dividers go only between rows: with three options, indices 0 and 1 get one and
                // index 2 does not, giving two.
                if (index < DarkModeOption.entries.lastIndex) {
                    ListDivider()
                }
            }
        }
        // The info note sits below the option list, outside the inner column.
        Text(
            text = stringResource(R.string.pref_dark_mode_info),
            modifier = Modifier.padding(vertical = 16.dp),
            style = TextStyle(
                color = colorResource(R.color.info_text_color),
                fontSize = 12.sp
            )
        )
    }
}
