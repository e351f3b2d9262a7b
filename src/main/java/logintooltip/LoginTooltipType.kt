package logintooltip

import config.RemoteConfig

/**
 * How the app reminds a guest to sign in.
 */
enum class LoginTooltipType {
    ICON_TOOLTIP,
}

/** The reminder that the setting `login_tooltip_type` names; null when it names none. */
fun RemoteConfig.loginTooltipType(): LoginTooltipType? =
    LoginTooltipType.entries.firstOrNull { it.name == getString("login_tooltip_type") }
