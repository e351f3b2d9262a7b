/*
 * Fixed light or dark choice; AmaliaThemeProvider follows the system when given none.
 */
package nl.garnolin.mcdpg.amalia.theme.compose

public enum class AmaliaThemeMode {
    LIGHT,
    DARK
}
