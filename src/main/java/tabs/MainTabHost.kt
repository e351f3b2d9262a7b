package tabs

import android.net.Uri
import com.pritefen.MainTab

/**
 * An activity that hosts the main tabs and takes in-app links opened from one of them.
 */
interface MainTabHost {
    fun onDeepLink(uri: Uri?, pageWorldIdentifier: String?)
}

/**
 * The super menu tab shows links over any tab, so opening one does not switch tabs.
 */
val MainTab.isSuperMenu: Boolean
    get() = this == MainTab.SUPER_MENU
