package menu

import kotlinx.serialization.Serializable

/** Where a profile menu item leads. */
@Serializable
enum class ProfileMenuItemDestination {
    COLOPHON,
    DARK_MODE,
    URL,
    APP_INFO,
    FEEDBACK,
    NOTIFICATIONS,
    MY_ACCOUNT,
    MY_LIST,
    TERMS_AND_CONDITIONS,
    PRIVACY,
}
