package navigation

/**
 * An entry of the sections menu.
 */
data class SectionNavigation(
    val type: SectionNavigationType,
    val title: String,
    val url: String,
    val selected: Boolean,
)

enum class SectionNavigationType {
    SECTION,
}
