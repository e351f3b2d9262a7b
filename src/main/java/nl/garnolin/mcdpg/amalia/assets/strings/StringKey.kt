package nl.garnolin.mcdpg.amalia.assets.strings

/**
 * A text of the SDK's screens; a [StringProvider] gives its words. Keys with a value fill it in.
 */
sealed interface StringKey {
    object Common {
        object ContentDescription {
            data object Back : StringKey
            data object Close : StringKey
            data object Premium : StringKey
            data object Share : StringKey

            object MediaAction {
                data object Play : StringKey
            }
        }

        data object Error : StringKey
        data object Retry : StringKey
    }

    object Media {
        object Playback {
            data class DurationMinutes(val minutes: String) : StringKey
            data class RemainingMinutes(val minutes: String) : StringKey
        }
    }

    object Podcast {
        data object AddBookmark : StringKey
        data object RemoveBookmark : StringKey
        data object RemoveFromContinueListening : StringKey
        data object OpenBookmarks : StringKey
    }
}
