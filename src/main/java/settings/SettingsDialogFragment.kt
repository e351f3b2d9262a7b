package settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import app.compose.brand.MaterialThemeCompose
import auth.AuthenticationService
import com.dpg.auth.authentication.LoginDrivers
import com.pritefen.R
import kotlinx.coroutines.launch

/**
 * Asks a guest to log in before a setting changes: the icon, title and message of its arguments
 * (`icon`, `titleRes`, `messageRes`), with login and cancel. Once the user has logged in,
 * [saveDarkModePreference] hands the setting on and the dialog closes.
 */
abstract class SettingsDialogFragment : DialogFragment() {

    /** Where the login comes from, for the sign-in service. */
    abstract val loginDrivers: LoginDrivers

    /** Called after a login from this dialog. */
    open fun saveDarkModePreference() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val arguments = requireArguments()
        return ComposeView(requireContext()).apply {
            setContent {
                MaterialThemeCompose {
                    Column(Modifier.padding(24.dp), Arrangement.spacedBy(12.dp), Alignment.CenterHorizontally) {
                        Image(painterResource(arguments.getInt("icon")), null)
                        Text(stringResource(arguments.getInt("titleRes")), color = colorResource(R.color.important_text_color), fontSize = 18.sp, fontWeight = FontWeight.Bold)
                        Text(stringResource(arguments.getInt("messageRes")), color = colorResource(R.color.info_text_color))
                        Button(onClick = ::login) { Text(stringResource(R.string.settings_dialog_login)) }
                        TextButton(onClick = ::dismiss) { Text(stringResource(R.string.settings_dialog_cancel)) }
                    }
                }
            }
        }
    }

    private fun login() {
        lifecycleScope.launch {
            if (AuthenticationService.login(requireActivity(), loginDrivers) != null) saveDarkModePreference()
            dismiss()
        }
    }
}
